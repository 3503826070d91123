/*
 * Holds the arguments of one OptionCard call and replays them when the Compose runtime restarts
 * that scope. invoke takes the Composer and an Integer, then calls OrderFormKt.OptionCard with the
 * stored values and the saved change flags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restarts OptionCard (a choice of the payment section), whatever the kind.
 */
public final class OptionCardCall implements Function2 {
    public final int kind;
    /**
     * The caller's change-flag word. invoke ORs in 1 before passing it through updateChangedFlags,
     * so the lowest bit is always on.
     */
    public final int $$changed;
    public final boolean $enabled;
    public final String $label;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final Object $value;

    /**
     * $value must be a String; anything else fails with ClassCastException on recomposition.
     */
    public OptionCardCall(String str, Object obj, boolean z, Function0 onClick, Modifier modifier, int i, int i2) {
        // OptionCard passes 0 for i and 1 for i2. So $$changed is 0, kind 1 selects the default
        // branch, and OptionCard receives updateChangedFlags(1).
        this.kind = i2;
        this.$label = str;
        this.$value = obj;
        this.$enabled = z;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                OrderFormKt.OptionCard(this.$label, (String) this.$value, this.$enabled, this.$onClick, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                OrderFormKt.OptionCard(this.$label, (String) this.$value, this.$enabled, this.$onClick, this.$modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
