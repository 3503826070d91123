/*
 * Function2 that takes a Composer and an int and calls TimeWheelDialog with the hour, minute and
 * both callbacks captured at construction. It returns Unit without suspending or keeping any
 * state.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls TimeWheelDialog again with the values captured at construction.
 */
public final class TimeWheelDialogCall implements Function2 {
    public final int hour;
    public final int minute;
    public final Function0 onDismiss;
    public final Function2 onConfirm;
    public final int changed;

    public TimeWheelDialogCall(int hour, int minute, Function0 onDismiss, Function2 onConfirm, int changed) {
        this.hour = hour;
        this.minute = minute;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The int argument is ignored. The flags come from the captured changed value with its
        // lowest bit set, passed through updateChangedFlags, so a captured 0 goes in as 1.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        OrderListKt.TimeWheelDialog(this.hour, this.minute, this.onDismiss, this.onConfirm, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
