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
        // Case 0 copies only order.tariff into pendingTariff, while any other value applies the
        // whole order. In case 0, order must be non-null because its field is read directly.
        switch (this.switching_field) {
            case 0:
                Order order = this.order;
                this.viewModel.pendingTariff.setValue(order.tariff);
                break;
            default:
                this.viewModel.applyOrder(this.order);
                break;
        }
        return Unit.INSTANCE;
    }
}
