package app.ui;

import core.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Updater;
import styles.ButtonStyle;
import ui.Modifier2;

/**
 * Replays roundedSurface with the stored modifier, style and flags.
 */
public final class ListSheetCall implements Function2 {
    public final Modifier2 $modifier;
    public final ButtonStyle $content;
    public final int $$changed;
    public final int $$default;

    public ListSheetCall(Modifier2 modifier2, ButtonStyle style, int i, int i2) {
        this.$modifier = modifier2;
        this.$content = style;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of $$changed is forced on. $$default goes through untouched as the last
        // argument.
        int iW = Updater.updateChangedFlags(this.$$changed | 1);
        ButtonStyle style = this.$content;
        ActiveOrderCard.roundedSurface(this.$modifier, style, composer, iW, this.$$default);
        return Unit.INSTANCE;
    }
}
