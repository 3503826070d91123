/*
 * Coroutine body that asks the view model to load an order by its id, but only when the captured
 * Order has non-null details. An order with null details leaves everything unchanged and the body
 * completes at once. The order and the view model are captured at construction and reused by each
 * copy that create makes.
 */
package app.ui;

import ru.allelin.core.Order;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ShowOrderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Order order;
    public final OrderViewModel viewModel;

    /**
     * The continuation comes first in this constructor, unlike the field order, and create passes
     * the arguments in that same order.
     */
    public ShowOrderCoroutine(Continuation continuation, OrderViewModel viewModel, Order order) {
        super(2, continuation);
        this.order = order;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowOrderCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowOrderCoroutine(continuation, this.viewModel, this.order);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Order order = this.order;
        if (order.details != null) {
            // Only the id is passed on. The details field serves only as the null check.
            this.viewModel.loadOrder(order.id);
        }
        return Unit.INSTANCE;
    }
}
