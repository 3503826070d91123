/*
 * Captures one set of choiceChip arguments in the constructor and replays them each time Compose
 * invokes the instance with a composer, returning Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restarts choiceChip, whatever the kind, with the same label, value, selection and click arguments.
 */
public final class ButtonComposable implements Function2 {
    /**
     * Only selects a branch of the switch in invoke; it takes no part in the call's arguments.
     */
    public final int kind;
    public final int $$changed;
    public final Function0 $onClick;
    public final boolean $selected;
    public final String $value;
    public final String label;

    /**
     * Constructor order is label, value, selected, click handler, changed flags and then kind,
     * which does not match the order of the fields.
     */
    public ButtonComposable(String str, String str2, boolean z, Function0 onClick, int i, int i2) {
        this.kind = i2;
        this.label = str;
        this.$value = str2;
        this.$selected = z;
        this.$onClick = onClick;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The lowest bit ORed into the saved flags marks the call as forced;
                // updateChangedFlags then adjusts the bits for the replayed call.
                OrderFormKt.choiceChip(this.label, this.$value, this.$selected, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                OrderFormKt.choiceChip(this.label, this.$value, this.$selected, this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
