/*
 * Continuation for the view model's saveState. On resume it keeps the result, sets the sign bit of
 * label and reenters saveState with itself, passing null as the second argument; L$0 and L$1 are
 * slots for saveState's own values.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveStateContinuation extends ContinuationImpl {
    public final OrderViewModel this$0;
    public OrderViewModel L$0;
    public String L$1;
    public int label;
    public Object result;

    public SaveStateContinuation(OrderViewModel tripViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = tripViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return OrderViewModel.saveState(this.this$0, null, this);
    }
}
