package app.ui;

import ru.allelin.core.Order;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrderSelectAction implements Function0 {

    public final int kind;
    public final OrderViewModel viewModel;
    public final Order order;

    public OrderSelectAction(OrderViewModel viewModel, Order order, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.order = order;
    }

    @Override
    public final Object invoke() {
        // Case 0 opens the order (openedOrder holds the opened one), while any other value applies
        // the whole order.
        switch (this.kind) {
            case 0:
                Order order = this.order;
                this.viewModel.openedOrder.setValue(order);
                break;
            default:
                this.viewModel.applyOrder(this.order);
                break;
        }
        return Unit.INSTANCE;
    }
}
