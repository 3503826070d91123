package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Carries the full argument list of OrderFormKt.orderScreen, including both height bounds and both
 * callbacks, so that invoke can repeat the call.
 */
public final class OrderScreenCall implements Function2 {

    public final OrderViewModel viewModel;
    public final boolean expanded;
    public final Function0 onExpandedChange;
    public final Modifier modifier;
    public final float minHeight;
    public final float maxHeight;
    public final Function1 onHeightChange;
    public final int changed;
    public final int kind;

    public OrderScreenCall(OrderViewModel viewModel, boolean expanded, Function0 onExpandedChange, Modifier modifier, float minHeight, float maxHeight, Function1 onHeightChange, int changed, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.expanded = expanded;
        this.onExpandedChange = onExpandedChange;
        this.modifier = modifier;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.onHeightChange = onHeightChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Case 0, case 1 and default are identical, so kind does not change the output.
        // Any edit to one branch must be copied to the other two to keep them in step.
        switch (this.kind) {
            case 0: {
                // minHeight and maxHeight are forwarded as given. Nothing here checks that
                // minHeight is not above maxHeight.
                OrderFormKt.orderScreen(this.viewModel, this.expanded, this.onExpandedChange, this.modifier, this.minHeight, this.maxHeight, this.onHeightChange, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                OrderFormKt.orderScreen(this.viewModel, this.expanded, this.onExpandedChange, this.modifier, this.minHeight, this.maxHeight, this.onHeightChange, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                OrderFormKt.orderScreen(this.viewModel, this.expanded, this.onExpandedChange, this.modifier, this.minHeight, this.maxHeight, this.onHeightChange, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
