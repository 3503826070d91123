/*
 * Coroutine body that, when retryCount is positive, switches the form into route editing. It sets
 * the pending flag, writes "to" into targetState, turns on route editing and requests focus on
 * focusTarget. The view model, both states and the focus requester are shared by reference with
 * every copy that create makes.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SendPendingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Not final because create assigns it after construction. The body never reads it.
     */
    public Object scope;
    public final OrderViewModel viewModel;
    public final MutableState pendingState;
    public final MutableState targetState;
    public final FocusRequester focusTarget;

    public SendPendingCoroutine(OrderViewModel viewModel, MutableState pendingState, MutableState targetState, FocusRequester focusTarget, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pendingState = pendingState;
        this.targetState = targetState;
        this.focusTarget = focusTarget;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke passes Unit to invokeSuspend, so throwOnFailure there does not throw on this
        // path.
        return ((SendPendingCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SendPendingCoroutine sendPendingCoroutine = new SendPendingCoroutine(this.viewModel, this.pendingState, this.targetState, this.focusTarget, continuation);
        // Each copy made by create keeps the scope it was started with.
        sendPendingCoroutine.scope = scope;
        return sendPendingCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Nothing changes unless retryCount.getIntValue() is above zero.
        if (this.viewModel.retryCount.getIntValue() > 0) {
            OrderFormKt.setPendingFlag(this.pendingState, true);
            this.targetState.setValue("to");
            this.viewModel.setRouteEditing(true);
            // A failure from focusTarget.requestFocus() goes to ResultKt.createFailure instead of
            // ending the coroutine. The state changes above stay applied.
            try {
                this.focusTarget.requestFocus();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        return Unit.INSTANCE;
    }
}
