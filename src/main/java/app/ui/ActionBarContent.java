/*
 * Defers one of two order-form composables until a Composer is available. The constructor stores
 * the view model, modifier, changed flags and a selector. invoke later casts p1 to a Composer and
 * calls titleBar or mapPickPanel with them. p2 is never read, and invoke returns Unit either way.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionBarContent implements Function2 {

    public final OrderViewModel viewModel;
    public final Modifier modifier;
    /**
     * Kept as given. invoke sets the low bit on a local copy, so repeated calls each start from
     * this same value, e.g. 6 becomes 7 on every call.
     */
    public final int changed;
    public final int kind;

    public ActionBarContent(OrderViewModel viewModel, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // kind 0 selects titleBar. Every other value, not just 1, selects mapPickPanel.
        // In both branches changed gets its lowest bit set before the call.
        switch (this.kind) {
            case 0: {
                OrderViewModel orderViewModel = this.viewModel;
                Modifier modifier = this.modifier;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OrderFormKt.titleBar(orderViewModel, modifier, (Composer) p1, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                OrderViewModel orderViewModel = this.viewModel;
                Modifier modifier = this.modifier;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OrderFormKt.mapPickPanel(orderViewModel, modifier, (Composer) p1, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
