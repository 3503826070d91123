package app.ui;

import ru.allelin.core.Order;

public final class ShowOrderCoroutine extends M2.i_2 implements T2.e_2 {
    public final Order order;
    public final OrderViewModel viewModel;

    /**
     * The continuation comes first in this constructor, unlike the field order, and j passes the
     * arguments in that same order.
     */
    public ShowOrderCoroutine(K2.d_2 continuation, OrderViewModel viewModel, Order order) {
        super(2, continuation);
        this.order = order;
        this.viewModel = viewModel;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        return ((ShowOrderCoroutine) j((K2.d_2) continuation, scope)).m(G2.B_2.a);
    }

    @Override
    public final K2.d_2 j(K2.d_2 continuation, Object value) {
        return new ShowOrderCoroutine(continuation, this.viewModel, this.order);
    }

    @Override
    public final Object m(Object result) {
        G2.a_2.e(result);
        Order order = this.order;
        // Only orders with non-null details are opened; any other order is ignored.
        if (order.details != null) {
            this.viewModel.openOrder(order.id);
        }
        return G2.B_2.a;
    }
}
