/*
 * Provides small two-argument callbacks chosen by kind, each acting on the one captured object:
 * kind 0 runs a captured Function0, kind 1 adds a drag delta to a float state, kind 2 stores two
 * longs in a LongPair, and any other kind is one step of a fold over a coroutine context. That
 * step checks each emission context element against a SafeCollector's collect context. Kind and
 * captured object are fixed for the life of an instance.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;
import app.map.LongPair;

public final class FlowCollectorLambda implements Function2 {
    public final int kind;
    /**
     * Its type depends on kind: Function0, MutableFloatState, LongPair or SafeCollector; a
     * mismatch shows up as ClassCastException in invoke.
     */
    public final Object captured;

    public FlowCollectorLambda(int i, Object obj) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object item, Object content) {
        Object captured = this.captured;
        switch (this.kind) {
            // Both arguments are cast and unboxed only, so non-Double values throw; their values
            // never reach the callback.
            case 0:
                ((Double) item).doubleValue();
                ((Double) content).doubleValue();
                ((Function0) captured).invoke();
                return Unit.INSTANCE;
            case 1:
                PointerInputChange change = (PointerInputChange) item;
                float delta = (Float) content;
                MutableFloatState floatState = (MutableFloatState) captured;
                // Adds to the current value instead of replacing it: a state at 10.0 with a delta
                // of -2.5 becomes 7.5.
                floatState.setFloatValue(floatState.getFloatValue() + delta);
                return Unit.INSTANCE;
            case 2:
                long first = (Long) item;
                long second = (Long) content;
                LongPair pair = (LongPair) captured;
                // Overwrites both halves of the shared pair; nothing is returned but Unit.
                pair.setFirst(first);
                pair.setSecond(second);
                return Unit.INSTANCE;
            // Here item is the running count and content is one element of the emission context;
            // the returned value is the next count.
            default:
                int count = (Integer) item;
                CoroutineContext.Element element = (CoroutineContext.Element) content;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collectorElement = ((SafeCollector) captured).collectContext.get(key);
                int result;
                // Emissions must come from the collecting job or one of its scoped children
                if (key == Job.Key) {
                    Job collectorJob = (Job) collectorElement;
                    Job emissionParent = (Job) element;
                    // Climbs from the emitting job through ScopeCoroutine parents and stops at the
                    // collector's job, at the first job that is not a ScopeCoroutine, or at null
                    // when a scope has no parent handle. A ScopeCoroutine whose parent is the
                    // collector's job therefore ends the climb on the collector's job.
                    while (true) {
                        Job parent = null;
                        if (emissionParent == null) {
                            emissionParent = null;
                            break;
                        }
                        if (emissionParent == collectorJob || !(emissionParent instanceof ScopeCoroutine)) {
                            break;
                        }
                        ScopeCoroutine scopeCoroutine = (ScopeCoroutine) emissionParent;
                        ChildHandle parentHandle = scopeCoroutine.getParentHandle$kotlinx_coroutines_core();
                        if (parentHandle != null) {
                            parent = parentHandle.getParent();
                        }
                        emissionParent = parent;
                    }
                    // Throws when the climb stopped on another job, or ran out at null while the
                    // collector has a job; with both null the check passes.
                    if (emissionParent != collectorJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectorJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The Job element adds one only when the collector has a job; when both sides
                    // have none, count comes back unchanged.
                    result = collectorJob != null ? count + 1 : count;
                } else {
                    // An element that differs from the collector's, or that the collector lacks,
                    // turns the count into Integer.MIN_VALUE; adding one per later element keeps
                    // it far below zero, for example MIN_VALUE plus 3 is still negative.
                    result = element != collectorElement ? Integer.MIN_VALUE : count + 1;
                }
                return result;
        }
    }
}
