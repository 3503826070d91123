/*
 * Replays either an address row or an info row with the Composer passed to invoke. Both targets
 * take two Strings, a color long and one more value, but in a different order: the address row
 * takes the color before the callback, and the info row takes the third String before the color.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.util.AppUtilsKt;

/**
 * Deferred call to one of two composables, picked by kind as set by the constructor used.
 * onOptionClick holds a Function0 for id 0 and a String for id 1.
 */
public final class ParamInvoker implements Function2 {
    public final String blockText;
    public final int $changed;
    public final long containerColor;
    public final Object onOptionClick;
    public final int kind;
    public final String descText;

    public ParamInvoker(String str, String str2, long j, Function0 function0, int i) {
        this.kind = 0;
        this.blockText = str;
        this.descText = str2;
        this.containerColor = j;
        this.onOptionClick = function0;
        this.$changed = i;
    }

    /**
     * Sets kind 1 and stores the third String in onOptionClick, which the info row branch reads
     * back with a String cast.
     */
    public ParamInvoker(String str, String str2, String str3, long j, int i) {
        this.kind = 1;
        this.blockText = str;
        this.descText = str2;
        this.onOptionClick = str3;
        this.containerColor = j;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Both branches set bit 0 of $changed before updateChangedFlags, and neither
                // passes a defaults mask.
                AddressRow.addressRow(this.blockText, this.descText, this.containerColor, (Function0) this.onOptionClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                AppUtilsKt.InfoRow(this.blockText, this.descText, (String) this.onOptionClick, this.containerColor, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
