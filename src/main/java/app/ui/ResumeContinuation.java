/*
 * Continuation for the view model's suspending reload. On resume it stores the result, sets the
 * sign bit of label and calls reload again with itself, so reload can tell that it is resuming
 * rather than starting.
 */
package app.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final OrderViewModel this$0;
    public OrderViewModel L$0;
    public int label;
    public Object result;

    public ResumeContinuation(OrderViewModel tripViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = tripViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reload(this);
    }
}
