/*
 * Holds the resumed result and label for the suspending nearby-places request.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of the suspending NearbyPlaceCoroutineKt.requestNearbyPlaces call.
public final class RouteContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public RouteContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before re-entering requestNearbyPlaces with this
        // continuation and with null and zero arguments.
        this.label |= 0x80000000;
        return NearbyPlaceCoroutineKt.requestNearbyPlaces(null, 0.0d, 0.0d, this);
    }
}
