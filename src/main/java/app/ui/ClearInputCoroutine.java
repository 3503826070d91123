package app.ui;

/**
 * Sets the driver message to the empty string. Copies made by j share the same viewModel.
 */
public final class ClearInputCoroutine extends M2.i_2 implements T2.e_2 {
    public final OrderViewModel viewModel;

    public ClearInputCoroutine(OrderViewModel viewModel, K2.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        return ((ClearInputCoroutine) j((K2.d_2) continuation, scope)).m(G2.B_2.a);
    }

    @Override
    public final K2.d_2 j(K2.d_2 continuation, Object value) {
        return new ClearInputCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object m(Object result) {
        G2.a_2.e(result);
        this.viewModel.setDriverMessage("");
        return G2.B_2.a;
    }
}
