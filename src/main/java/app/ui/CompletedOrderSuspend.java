/*
 * Coroutine body that asks the view model to load an order, but only when the captured order
 * exists and has details. invoke builds a fresh copy through create and runs it at once, and the
 * scope it receives is cast but not stored.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ru.allelin.core.Order;

public final class CompletedOrderSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Order $activeOrder;
    public final OrderViewModel this$0;

    public CompletedOrderSuspend(Continuation continuation, OrderViewModel tripViewModel, Order order) {
        super(2, continuation);
        this.$activeOrder = order;
        this.this$0 = tripViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CompletedOrderSuspend) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares the same view model and order, so every run reads the order captured at
        // construction.
        return new CompletedOrderSuspend(continuation, this.this$0, this.$activeOrder);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Order order = this.$activeOrder;
        if (order == null) {
            return Unit.INSTANCE;
        }
        // An order whose details is null is skipped, so only an order with details makes loadOrder
        // run with its id.
        if (order.details != null) {
            this.this$0.loadOrder(order.id);
        }
        return Unit.INSTANCE;
    }
}
