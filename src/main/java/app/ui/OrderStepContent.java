/*
 * Defers the trip screen for one order. The constructor keeps the view model, order, modifier,
 * changed flags and a selector. invoke passes them along with p1 cast to a Composer and returns
 * Unit.
 */
package app.ui;

import ru.allelin.core.Order;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds a deferred app.trip.TripScreen call with the stored view model, order and modifier.
 */
public final class OrderStepContent implements Function2 {

    public final OrderViewModel viewModel;
    public final Order order;
    public final Modifier modifier;
    public final int changed;
    /**
     * Stored but has no effect on the output, since every switch branch makes the same call, so
     * any value renders the same screen.
     */
    public final int kind;

    public OrderStepContent(OrderViewModel viewModel, Order order, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.order = order;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches make the same TripScreen call, so every kind value renders
        // alike. p2 is never read.
        switch (this.kind) {
            case 0: {
                OrderViewModel orderViewModel = this.viewModel;
                Order order = this.order;
                Modifier modifier = this.modifier;
                // changed gets its lowest bit set before updateChangedFlags, so 4 goes in as 5. A
                // p1 that is not a Composer throws ClassCastException before TripScreen runs.
                app.trip.TripScreenKt.TripScreen(orderViewModel, order, modifier, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                OrderViewModel orderViewModel = this.viewModel;
                Order order = this.order;
                Modifier modifier = this.modifier;
                app.trip.TripScreenKt.TripScreen(orderViewModel, order, modifier, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
