/*
 * Replays FlagIndicator with the stored highlighted flag and the Composer passed to invoke,
 * setting bit 0 of the stored changed flags and passing them through updateChangedFlags on every
 * replay.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagSheetCall implements Function2 {
    public final boolean $highlighted;
    public final int $$changed;

    public FlagSheetCall(int i, boolean z) {
        this.$highlighted = z;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        OrderFormKt.FlagIndicator(this.$highlighted, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
