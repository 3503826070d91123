/*
 * Coroutine body that clears the view model's receipt message by passing the empty string to
 * setReceiptMessage. It never suspends, so the whole body runs within a single invokeSuspend call.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Sets the driver message to the empty string. Copies made by create share the same viewModel.
 */
public final class ClearInputCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OrderViewModel viewModel;

    public ClearInputCoroutine(OrderViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a fresh copy bound to the given continuation through create and runs it at
        // once with Unit as the resumed value, so throwOnFailure sees no failure on this path.
        return ((ClearInputCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearInputCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.viewModel.setReceiptMessage("");
        return Unit.INSTANCE;
    }
}
