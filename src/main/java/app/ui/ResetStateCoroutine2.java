package app.ui;

public final class ResetStateCoroutine2 extends M2.i_2 implements T2.e_2 {
    public final OrderViewModel viewModel;

    public ResetStateCoroutine2(OrderViewModel orderViewModel, K2.d_2 continuation) {
        super(2, continuation);
        this.viewModel = orderViewModel;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        e3.u_2 scope = (e3.u_2) obj;
        // A fresh instance is built for each call and its body run at once with unit.
        ResetStateCoroutine2 resetStateCoroutine2 = (ResetStateCoroutine2) j((K2.d_2) obj2, scope);
        G2.B_2 unit = G2.B_2.a;
        resetStateCoroutine2.m(unit);
        return unit;
    }

    @Override
    public final K2.d_2 j(K2.d_2 continuation, Object obj) {
        return new ResetStateCoroutine2(this.viewModel, continuation);
    }

    /**
     * Runs without suspending: marks the price invalid, clears the error to an empty string, then
     * refreshes support.
     */
    @Override
    public final Object m(Object obj) {
        G2.a_2.e(obj);
        OrderViewModel orderViewModel = this.viewModel;
        orderViewModel.setPriceValid(false);
        orderViewModel.setError("");
        orderViewModel.refreshSupport();
        return G2.B_2.a;
    }
}
