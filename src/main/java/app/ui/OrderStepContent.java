package app.ui;

import ru.allelin.core.Order;

/**
 * Holds a deferred util.OrderViews.orderCard call with the stored view model, order and modifier.
 */
public final class OrderStepContent implements T2.e_2 {

    public final OrderViewModel viewModel;
    public final Order order;
    public final X.o_2 modifier;
    public final int changed;
    public final int switching_field;

    public OrderStepContent(OrderViewModel viewModel, Order order, X.o_2 modifier, int changed, int switchingField) {
        this.switching_field = switchingField;
        this.viewModel = viewModel;
        this.order = order;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object d(Object p1, Object p2) {
        // Both branches make the same orderCard call, so every switching_field value renders
        // alike. p2 is never read.
        switch (this.switching_field) {
            case 0: {
                OrderViewModel orderViewModel = this.viewModel;
                Order order = this.order;
                X.o_2 modifier = this.modifier;
                util.OrderViews.orderCard(orderViewModel, order, modifier, (L.p_2) p1, L.d_2.W(this.changed | 1));
                return G2.B_2.a;
            }
            default: {
                OrderViewModel orderViewModel = this.viewModel;
                Order order = this.order;
                X.o_2 modifier = this.modifier;
                util.OrderViews.orderCard(orderViewModel, order, modifier, (L.p_2) p1, L.d_2.W(this.changed | 1));
                return G2.B_2.a;
            }
        }
    }
}
