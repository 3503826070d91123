package app.ui;

public final class TripOpenAction implements T2.a_2 {

    public final OrderViewModel viewModel;

    public TripOpenAction(OrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        // Each click sets the order type to "trip". The action takes no input.
        this.viewModel.setOrderType("trip");
        return G2.B_2.a;
    }
}
