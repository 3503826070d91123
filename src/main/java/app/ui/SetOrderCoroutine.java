package app.ui;

import java.util.Set;
import ru.allelin.core.Order;

/**
 * Copies a non-null order into compose state once, without suspending.
 */
public final class SetOrderCoroutine extends M2.i_2 implements T2.e_2 {
    public final Order $order;
    public final L.c0_2 $orderState;

    public SetOrderCoroutine(Order order, L.c0_2 orderState, K2.d_2 continuation) {
        super(2, continuation);
        this.$order = order;
        this.$orderState = orderState;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        e3.u_2 scope = (e3.u_2) obj;
        SetOrderCoroutine setOrderCoroutine = (SetOrderCoroutine) j((K2.d_2) obj2, scope);
        G2.B_2 unit = G2.B_2.a;
        setOrderCoroutine.m(unit);
        return unit;
    }

    @Override
    public final K2.d_2 j(K2.d_2 continuation, Object obj) {
        return new SetOrderCoroutine(this.$order, this.$orderState, continuation);
    }

    @Override
    public final Object m(Object obj) {
        G2.a_2.e(obj);
        Order order = this.$order;
        // A null order leaves the state as it is, so the previous value is kept rather than
        // cleared.
        if (order != null) {
            Set set = GeoMath.registry;
            this.$orderState.setValue(order);
        }
        return G2.B_2.a;
    }
}
