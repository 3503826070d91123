package app.ui

import androidx.compose.ui.graphics.Color

/**
 * The app's colours: one accent blue (the theme's primary), greys for secondary text, red for
 * errors and alerts, amber for ratings, on the dark theme's grounds. Java reads the colours it
 * needs through static getters of the same name, as packed `long` colours.
 */
object AppColors {
    /** Accent blue: links, highlighted icons and text, filled stars. */
    @JvmStatic @get:JvmName("accent")
    val accent = Color(0xFF1E5BD6)

    /** Amber: bonus amounts. */
    @JvmStatic @get:JvmName("secondary")
    val secondary = Color(0xFFFFB300)

    /** Highlight of an active card or pin (icon, detail line, check mark). */
    val background = Color(0xFF8AB4F8)

    /** Subtitles and placeholders. */
    val surface = Color(0xFF93A0AE)

    @JvmStatic @get:JvmName("secondaryText")
    val secondaryText = Color(0xFF93A0AE)

    val muted = Color(0xFF8A94A1)

    val mutedText = Color(0xFF8A94A1)

    /** Thin dividers and borders. */
    val outline = Color(0xFF3A4552)

    val divider = Color(0xFF3A4552)

    val cardBackground = Color(0xFF232C37)

    /** Round icon buttons that carry a white icon. */
    val buttonBackground = Color(0xFF1E5BD6)

    /** Tinted circle behind an accent icon. */
    @JvmStatic @get:JvmName("iconBackground")
    val iconBackground = Color(0x1F1E5BD6)

    // The support chat's set. Three of its names differ from the ones above only in case, so their
    // JVM getters are renamed.

    @get:JvmName("getBackgroundCapitalised")
    val Background = Color(0xFF151C26)

    /** Incoming bubbles and ticket cards. */
    @get:JvmName("getSurfaceCapitalised")
    val Surface = Color(0xFF232C37)

    /** Outgoing bubbles and the answered badge, with white text. */
    val Primary = Color(0xFF1E5BD6)

    val TextSecondary = Color(0xFF93A0AE)

    /** Divider lines; also the waiting badge, whose text is [Background], so it stays dark enough. */
    @get:JvmName("getDividerCapitalised")
    val Divider = Color(0xFF7F8896)
}

val Accent = AppColors.accent

val AccentColor = AppColors.accent

val TextPrimary = Color(0xFFE8ECF1)

val TextSecondary = AppColors.secondaryText

val TextMuted = AppColors.muted

val MutedColor = AppColors.muted

val MutedTextColor = AppColors.mutedText

val DividerColor = AppColors.divider

/** Stops on the route. */
val StopAccent = Color(0xFFD9730D)

/** The service card of the order form. */
object OrderColors {
    val captionColor = AppColors.muted

    val priceColor = AppColors.accent
}
