/*
 * When invoked, sets the view model's order type to trip and returns Unit. It holds no other
 * state.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TripOpenAction implements Function0 {

    public final OrderViewModel viewModel;

    public TripOpenAction(OrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.setOrderType("trip");
        return Unit.INSTANCE;
    }
}
