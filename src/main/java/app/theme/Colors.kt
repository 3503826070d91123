package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.AppColors
import app.ui.StopAccent

// The theme names of the colours in app.ui.AppColors.

val AccentColor = AppColors.accent

val BrandBlue = AppColors.accent

val TextSecondary = AppColors.secondaryText

/** Errors, alerts and the pickup point on the map. */
val AlertRed = Color(0xFFE23B32)

/** Rating texts ("★ 4.9"). */
val RatingColor = Color(0xFFFFB300)

/** Payment done, trip completed. */
private val SuccessGreen = Color(0xFF1E8E3E)

object Palette {
    val success = SuccessGreen

    val primary = AppColors.accent

    val destination = AppColors.accent

    val stop = StopAccent

    val stopMarker = StopAccent

    val star = RatingColor

    val TextSecondary = AppColors.secondaryText

    val ChipBackground = AppColors.cardBackground

    val Divider = AppColors.divider
}

object FontSizes {
    val successColor = SuccessGreen

    val primary = AppColors.accent

    /** Read from Java as a packed colour. */
    @JvmStatic @get:JvmName("highlight")
    val highlight = RatingColor
}

object ThemeColors {
    val primary = AppColors.accent

    val ratingStar = RatingColor
}
