/*
 * Replays a settings top bar or an input row with the Composer passed to invoke. Both constructors
 * take two Strings, a Function0, one extra value and two flag words. The extra value is a
 * Function2 for kind 0 and a String for kind 1, and it sits in $trailing, which invoke casts back
 * to the type its target expects.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.util.AppUtilsKt;

/**
 * Two deferred calls sharing fields. kind is fixed by the constructor used.
 */
public final class TextFieldCall implements Function2 {
    public final String $title;
    public final String $label;
    public final Function0 $onBack;
    public final Object $trailing;
    public final int kind;
    public final int $$changed;
    public final int $$default;

    public TextFieldCall(String str, String str2, Function0 function0, Function2 function2, int i, int i2) {
        this.kind = 0;
        this.$title = str;
        this.$label = str2;
        this.$onBack = function0;
        this.$trailing = function2;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * Note the order: here the third String comes before the Function0, while the first
     * constructor takes the Function0 before the Function2.
     */
    public TextFieldCall(String str, String str2, String str3, Function0 function0, int i, int i2) {
        this.kind = 1;
        this.$title = str;
        this.$label = str2;
        this.$trailing = str3;
        this.$onBack = function0;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Both branches set bit 0 of $$changed and pass $$default unchanged.
                SettingsRowsKt.SettingsTopBar(this.$title, this.$label, this.$onBack, (Function2) this.$trailing, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // $trailing goes third here, before $onBack, matching the input row's parameter
                // order.
                AppUtilsKt.InputRow(this.$title, this.$label, (String) this.$trailing, this.$onBack, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
