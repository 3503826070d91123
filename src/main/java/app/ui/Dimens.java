package app.ui;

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
        surface = e0.J_2.d(4280100142L);
        surfaceVariant = e0.J_2.d(4280495159L);
        primary = e0.J_2.d(4281219398L);
        muted = e0.J_2.d(4287865006L);
        danger = e0.J_2.d(4293016370L);
        info = e0.J_2.d(4282034649L);
        // alert is built from the same value as danger, but as a separate field, so changing one
        // leaves the other as it is.
        alert = e0.J_2.d(4293016370L);
        // Seven entries in fixed order; inserting or removing an entry moves every colour after it
        // to a new index.
        palette = DefaultIcons.listOf(new e0.t_2[]{new e0.t_2(e0.J_2.d(4281979584L)), new e0.t_2(e0.J_2.d(4283399415L)), new e0.t_2(e0.J_2.d(4284131281L)), new e0.t_2(e0.J_2.d(4285291751L)), new e0.t_2(e0.J_2.d(4282372576L)), new e0.t_2(e0.J_2.d(4288356264L)), new e0.t_2(e0.J_2.d(4286351918L))});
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
