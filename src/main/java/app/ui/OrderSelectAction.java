package app.ui;

import ru.allelin.core.Order;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrderSelectAction implements Function0 {

    public final int switching_field;
    public final OrderViewModel viewModel;
    public final Order order;

    public OrderSelectAction(OrderViewModel viewModel, Order order, int switchingField) {
        this.switching_field = switchingField;
        this.viewModel = viewModel;
        this.order = order;
    }

    @Override
    public final Object invoke() {
        // Case 0 opens the order (openedOrder holds the opened one), while any other value applies
        // the whole order.
        switch (this.switching_field) {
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
