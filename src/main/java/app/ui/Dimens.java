/*
 * Builds the app's fixed colours and one size once, when the class is first loaded. Raw colours
 * are held as packed long values, and boxed Color and Dp copies are made from them through
 * DpColorBridgeKt. Several boxed fields are aliases that point at the same boxed object as another
 * field, so they can't differ. The four getters hand back raw long colours.
 */
package app.ui;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.Dp;
import app.ui.AppColors;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class Dimens {
    public static final long accent;
    public static final long secondary;
    public static final long surface;
    public static final long surfaceVariant;
    public static final long primary;
    public static final long muted;
    public static final long danger;
    public static final long info;
    public static final long alert;
    /**
     * Seven boxed colours from listOf, in the order they are written in the static block.
     */
    public static final List palette;
    // Boxed colours and sizes for the Kotlin readers, which take them as Color and Dp.
    public static final Color accentColor;
    public static final Color mutedColor;
    public static final Color dangerColor;
    public static final Color accentTint;
    public static final Color mutedTint;
    public static final Color dangerTint;
    public static final Color valueColor;
    public static final Color detailColor;
    public static final Color highlight;
    public static final Color subtitleColor;
    public static final Color chipBackgroundColor;
    public static final Color outgoingTextColor;
    public static final Color secondaryTextColor;
    public static final Color textSecondary;
    public static final Dp itemHeight;

    static {
        accent = AppColors.accent();
        secondary = AppColors.secondary();
        // From here on the values are fixed ARGB literals given as longs, while accent and
        // secondary above come from AppColors at load time.
        surface = ColorKt.Color(4280100142L);
        surfaceVariant = ColorKt.Color(4280495159L);
        primary = ColorKt.Color(4281219398L);
        muted = ColorKt.Color(4287865006L);
        danger = ColorKt.Color(4293016370L);
        info = ColorKt.Color(4282034649L);
        // Uses the same literal as danger, so alert and danger are equal.
        alert = ColorKt.Color(4293016370L);
        palette = CollectionsKt.listOf(new Color[]{DpColorBridgeKt.boxedColor(ColorKt.Color(4281979584L)), DpColorBridgeKt.boxedColor(ColorKt.Color(4283399415L)), DpColorBridgeKt.boxedColor(ColorKt.Color(4284131281L)), DpColorBridgeKt.boxedColor(ColorKt.Color(4285291751L)), DpColorBridgeKt.boxedColor(ColorKt.Color(4282372576L)), DpColorBridgeKt.boxedColor(ColorKt.Color(4288356264L)), DpColorBridgeKt.boxedColor(ColorKt.Color(4286351918L))});
        // accent, muted and danger are read here, so they must be assigned above these lines
        // inside the static block.
        accentColor = DpColorBridgeKt.boxedColor(accent);
        mutedColor = DpColorBridgeKt.boxedColor(muted);
        dangerColor = DpColorBridgeKt.boxedColor(danger);
        // The tint, value, subtitle and secondary text fields reuse boxed objects made earlier
        // instead of boxing again; for example accentTint, valueColor and accentColor are the same
        // Color instance.
        accentTint = accentColor;
        mutedTint = mutedColor;
        dangerTint = dangerColor;
        valueColor = accentColor;
        detailColor = DpColorBridgeKt.boxedColor(AppColors.secondaryText());
        // Text on the accent button and in the passenger's own (accent) bubbles.
        highlight = DpColorBridgeKt.boxedColor(ColorKt.Color(4294967295L));
        outgoingTextColor = highlight;
        subtitleColor = detailColor;
        secondaryTextColor = detailColor;
        textSecondary = detailColor;
        chipBackgroundColor = DpColorBridgeKt.boxedColor(AppColors.iconBackground());
        // One row of the number strips, as OrderListKt.itemSpacing.
        itemHeight = DpColorBridgeKt.boxedDp(44);
    }

    /**
     * Returns the accent colour; there is no separate background value.
     */
    public static long getBackground() {
        return accent;
    }

    /**
     * Returns muted, the same value that mutedColor boxes.
     */
    public static long getError() {
        return muted;
    }

    public static long getPrimary() {
        return primary;
    }

    public static long getSurface() {
        return surface;
    }
}
