package app.ui;

import ru.allelin.core.Order;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public Order lastOrder;
    public Object lastValue;
    public OrderViewModel viewModel;
    public OrderViewModel viewModel2;
    public OrderViewModel viewModel3;
    public Object result;
    public int label;
    public final OrderViewModel viewModel4;

    public ViewModelContinuation(OrderViewModel orderViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel4 = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so refreshState continues from label and result
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return OrderViewModel.refreshState(this.viewModel4, this);
    }
}
