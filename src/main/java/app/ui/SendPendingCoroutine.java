package app.ui;

public final class SendPendingCoroutine extends M2.i_2 implements T2.e_2 {
    public Object scope;
    public final OrderViewModel viewModel;
    public final L.c0_2 pendingState;
    public final L.c0_2 targetState;
    public final c0.o_2 focusTarget;

    public SendPendingCoroutine(OrderViewModel viewModel, L.c0_2 pendingState, L.c0_2 targetState, c0.o_2 focusTarget, K2.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pendingState = pendingState;
        this.targetState = targetState;
        this.focusTarget = focusTarget;
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        return ((SendPendingCoroutine) j((K2.d_2) continuation, scope)).m(G2.B_2.a);
    }

    @Override
    public final K2.d_2 j(K2.d_2 continuation, Object scope) {
        SendPendingCoroutine sendPendingCoroutine = new SendPendingCoroutine(this.viewModel, this.pendingState, this.targetState, this.focusTarget, continuation);
        // Each copy made by j keeps the scope it was started with.
        sendPendingCoroutine.scope = scope;
        return sendPendingCoroutine;
    }

    @Override
    public final Object m(Object result) {
        G2.a_2.e(result);
        e3.u_2 coroutineScope = (e3.u_2) this.scope;
        // Nothing changes unless retryCount.g() is above zero.
        if (this.viewModel.retryCount.g() > 0) {
            // The pending flag, the "to" target and editing mode are all set before focus is
            // requested.
            OrderFormKt.setPendingFlag(this.pendingState, true);
            this.targetState.setValue("to");
            this.viewModel.setRouteEditing(true);
            c0.o_2 focusTarget = this.focusTarget;
            // A failure from focusTarget.b() goes to G2.a_2.b instead of ending the coroutine. The
            // state changes above stay applied.
            try {
                focusTarget.b();
            } catch (Throwable e) {
                G2.a_2.b(e);
            }
        }
        return G2.B_2.a;
    }
}
