package app.ui;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import app.ui.AppColors;
import java.util.List;
import theme.DefaultIcons;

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
    public static final List palette;

    static {
        // accent and secondary come from AppColors; the rest are built from packed colour values.
        accent = AppColors.accent;
        secondary = AppColors.secondary;
        surface = ColorKt.Color(4280100142L);
        surfaceVariant = ColorKt.Color(4280495159L);
        primary = ColorKt.Color(4281219398L);
        muted = ColorKt.Color(4287865006L);
        danger = ColorKt.Color(4293016370L);
        info = ColorKt.Color(4282034649L);
        // alert is built from the same value as danger, but as a separate field, so changing one
        // leaves the other as it is.
        alert = ColorKt.Color(4293016370L);
        // Seven entries in fixed order; inserting or removing an entry moves every colour after it
        // to a new index.
        palette = DefaultIcons.listOf(new Color[]{ComposeBridgeAKt.boxedColor(ColorKt.Color(4281979584L)), ComposeBridgeAKt.boxedColor(ColorKt.Color(4283399415L)), ComposeBridgeAKt.boxedColor(ColorKt.Color(4284131281L)), ComposeBridgeAKt.boxedColor(ColorKt.Color(4285291751L)), ComposeBridgeAKt.boxedColor(ColorKt.Color(4282372576L)), ComposeBridgeAKt.boxedColor(ColorKt.Color(4288356264L)), ComposeBridgeAKt.boxedColor(ColorKt.Color(4286351918L))});
    }

    /**
     * The getter names do not match the fields: background returns accent and error returns muted,
     * not danger.
     */
    public static long getBackground() {
        return accent;
    }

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
