/*
 * Replays the name fields composable with four String and Function1 pairs, a modifier and two flag
 * words captured at construction, plus the Composer passed to invoke. The constructor stores its
 * arguments in the same alternating order that invoke passes them, String first, then a Function1.
 */
package app.ui;

import app.ui.forms.NameFieldsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NameFieldsCall implements Function2 {
    public final String $designation;
    public final Function1 $onHide;
    public final String $label;
    public final Function1 $onSubtitleChange;
    public final String $order;
    public final Function1 $onDoorChange;
    public final String $type;
    public final Function1 $onFloorChange;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$default;

    /**
     * The four Function1 parameters share one type, as do the four Strings, so swapping two of
     * them still compiles and silently reorders the call.
     */
    public NameFieldsCall(String str, Function1 function1, String str2, Function1 function12, String str3, Function1 function13, String str4, Function1 function14, Modifier modifier2, int i, int i2) {
        this.$designation = str;
        this.$onHide = function1;
        this.$label = str2;
        this.$onSubtitleChange = function12;
        this.$order = str3;
        this.$onDoorChange = function13;
        this.$type = str4;
        this.$onFloorChange = function14;
        this.$modifier = modifier2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on $$changed before updateChangedFlags, and $$default is passed unchanged.
        NameFieldsKt.nameFields(this.$designation, this.$onHide, this.$label, this.$onSubtitleChange, this.$order, this.$onDoorChange, this.$type, this.$onFloorChange, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
