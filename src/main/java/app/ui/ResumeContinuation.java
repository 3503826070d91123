package app.ui;

import suspending.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final TripViewModel this$0;
    public TripViewModel L$0;
    public int label;
    public Object result;

    public ResumeContinuation(TripViewModel tripViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = tripViewModel;
    }

    /**
     * Stores the resumed value, sets the sign bit of label and hands control back to reload.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reload(this);
    }
}
