package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetStateCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OrderViewModel viewModel;

    public ResetStateCoroutine2(OrderViewModel orderViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = orderViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // A fresh instance is built for each call and its body run at once with unit.
        ResetStateCoroutine2 resetStateCoroutine2 = (ResetStateCoroutine2) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetStateCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateCoroutine2(this.viewModel, continuation);
    }

    /**
     * Runs without suspending: marks the price invalid, clears the error to an empty string, then
     * refreshes support.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OrderViewModel orderViewModel = this.viewModel;
        orderViewModel.setProfileSaved(false);
        orderViewModel.setError("");
        orderViewModel.refreshSupport();
        return Unit.INSTANCE;
    }
}
