/*
 * Suspend block run on a coroutine scope against the captured OrderViewModel. invoke creates a
 * fresh instance through create, bound to the given continuation, and runs its body straight away
 * with Unit as the resume value.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileStateResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The only captured state; create passes it on, so every copy works on the same view model.
     */
    public final OrderViewModel viewModel;

    public ProfileStateResetCoroutine(OrderViewModel orderViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = orderViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        ProfileStateResetCoroutine profileStateResetCoroutine = (ProfileStateResetCoroutine) create(scope, (Continuation) obj2);
        // The body's return value is dropped; it never suspends and always yields Unit.
        profileStateResetCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileStateResetCoroutine(this.viewModel, continuation);
    }

    /**
     * Runs without suspending: clears the profile's saved mark and the error, then reloads the
     * orders and the support tickets.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows only when the resume value is a failed Result; invoke always passes Unit, so it
        // goes through.
        ResultKt.throwOnFailure(obj);
        OrderViewModel orderViewModel = this.viewModel;
        orderViewModel.setProfileSaved(false);
        orderViewModel.setError("");
        orderViewModel.refreshOrdersAndTickets();
        return Unit.INSTANCE;
    }
}
