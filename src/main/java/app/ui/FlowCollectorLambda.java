package app.ui;

import app.map.LongPair;
import java.util.Set;

public final class FlowCollectorLambda implements T2.e_2 {
    public final int kind;
    public final Object captured;

    public FlowCollectorLambda(int i, Object obj) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object d(Object item, Object content) {
        G2.B_2 unit = G2.B_2.a;
        Object captured = this.captured;
        switch (this.kind) {
            // Both numbers are unboxed only and then ignored, so a null still throws
            // NullPointerException before the callback runs.
            case 0:
                ((Double) item).doubleValue();
                ((Double) content).doubleValue();
                ((T2.a_2) captured).a();
                return unit;
            case 1:
                p0.r_2 change = (p0.r_2) item;
                // Adds each delta to the float state: a state of 10 with a delta of -2.5 becomes
                // 7.5.
                float delta = (Float) content;
                Set set = GeoMath.registry;
                L.f0_2 floatState = (L.f0_2) captured;
                floatState.h(floatState.g() + delta);
                return unit;
            case 2:
                long first = (Long) item;
                long second = (Long) content;
                LongPair pair = (LongPair) captured;
                pair.setFirst(first);
                pair.setSecond(second);
                return unit;
            // A context fold: it counts elements that match the collector's context and returns
            // Integer.MIN_VALUE on the first element that differs.
            default:
                int count = (Integer) item;
                K2.g_2 element = (K2.g_2) content;
                K2.h_2 key = element.getKey();
                K2.g_2 collectorElement = ((i3.z_2) captured).j.g(key);
                int result;
                // Emissions must come from the collecting job or one of its scoped children
                if (key == e3.r_2.g) {
                    e3.V_2 collectorJob = (e3.V_2) collectorElement;
                    e3.V_2 emissionParent = (e3.V_2) element;
                    // Climbs only through scope coroutines and stops at the collector's job, at
                    // the first job that is not a scope coroutine, or at null.
                    while (true) {
                        e3.V_2 parent = null;
                        if (emissionParent == null) {
                            emissionParent = null;
                            break;
                        }
                        if (emissionParent == collectorJob || !(emissionParent instanceof j3.q_2)) {
                            break;
                        }
                        j3.q_2 scopeCoroutine = (j3.q_2) emissionParent;
                        e3.k_2 parentHandle = (e3.k_2) e3.c0_2.g.get(scopeCoroutine);
                        if (parentHandle != null) {
                            parent = parentHandle.getParent();
                        }
                        emissionParent = parent;
                    }
                    if (emissionParent != collectorJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectorJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // A null collector job does not add to the count, which keeps the total equal
                    // to the collector's own element count.
                    result = collectorJob != null ? count + 1 : count;
                } else {
                    result = element != collectorElement ? Integer.MIN_VALUE : count + 1;
                }
                return result;
        }
    }
}
