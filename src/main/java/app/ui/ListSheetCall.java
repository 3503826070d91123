/*
 * Replays the section card composable with a stored modifier, content lambda and two flag words,
 * taking only the Composer from invoke's arguments.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Replays SectionCard with the stored modifier, content and flags.
 */
public final class ListSheetCall implements Function2 {
    public final Modifier $modifier;
    public final ComposableLambdaImpl $content;
    public final int $$changed;
    public final int $$default;

    public ListSheetCall(Modifier modifier2, ComposableLambdaImpl content, int i, int i2) {
        this.$modifier = modifier2;
        this.$content = content;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set on $$changed only, and $$default passes through as stored.
        int iW = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ComposableLambdaImpl content = this.$content;
        // The cast relies on ComposableLambdaImpl implementing Function3; the content is handed
        // over as the same instance.
        CommonRowsKt.SectionCard(this.$modifier, (Function3) content, composer, iW, this.$$default);
        return Unit.INSTANCE;
    }
}
