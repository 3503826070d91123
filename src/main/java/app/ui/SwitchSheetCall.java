package app.ui;

import core.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Updater;
import styles.ButtonStyle;
import colors.ColorRef;

/**
 * Replays AnimatedSheet with the stored open flag, ColorRef and ButtonStyle. The Integer argument
 * is only cast.
 */
public final class SwitchSheetCall implements Function2 {
    public final boolean $open;
    public final ColorRef $onClose;
    public final ButtonStyle $content;
    public final int $$changed;

    public SwitchSheetCall(boolean z, ColorRef ref, ButtonStyle style, int i) {
        this.$open = z;
        this.$onClose = ref;
        this.$content = style;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest flag bit is forced on before the call.
        int iW = Updater.updateChangedFlags(this.$$changed | 1);
        OrderFormKt.AnimatedSheet(this.$open, this.$onClose, this.$content, composer, iW);
        return Unit.INSTANCE;
    }
}
