/*
 * Holds the resume state for OrderViewModel.refreshState and re-enters that function with this
 * same object when the suspended call resumes.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderViewModel viewModel;

    public ViewModelContinuation(OrderViewModel orderViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = orderViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on every resume before refreshState is entered again, and
        // the lower bits keep the saved step.
        this.label |= Integer.MIN_VALUE;
        return OrderViewModel.refreshState(this.viewModel, this);
    }
}
