/*
 * Suspend block that copies a captured order into a Compose state when it runs. invoke creates a
 * fresh instance through create and runs the body straight away with Unit as the resume value.
 */
package app.ui;

import ru.allelin.core.Order;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetOrderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null, in which case nothing is written.
     */
    public final Order $order;
    public final MutableState $orderState;

    public SetOrderCoroutine(Order order, MutableState orderState, Continuation continuation) {
        super(2, continuation);
        this.$order = order;
        this.$orderState = orderState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        SetOrderCoroutine setOrderCoroutine = (SetOrderCoroutine) create(scope, (Continuation) obj2);
        setOrderCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Keeps the same order and state; only the continuation is new.
        return new SetOrderCoroutine(this.$order, this.$orderState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Order order = this.$order;
        // A null order leaves the state with whatever it already held, so it never clears an order
        // that is shown.
        if (order != null) {
            this.$orderState.setValue(order);
        }
        return Unit.INSTANCE;
    }
}
