package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls ConfirmDialog again with the values captured at construction.
 */
public final class ComposeCallback implements Function2 {
    public final int selected;
    public final int total;
    public final Function0 onConfirm;
    public final Function2 content;
    public final int changed;

    public ComposeCallback(int selected, int total, Function0 onConfirm, Function2 content, int changed) {
        this.selected = selected;
        this.total = total;
        this.onConfirm = onConfirm;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The flags come from the stored changed with bit 1 set. The incoming changedArg is
        // unboxed but not used.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        OrderListKt.ConfirmDialog(this.selected, this.total, this.onConfirm, this.content, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
