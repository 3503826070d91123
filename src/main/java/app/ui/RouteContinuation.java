package app.ui;

// Continuation state of the suspending NearbyPlaceCoroutine.requestNearbyPlaces call.
public final class RouteContinuation extends M2.c_2 {
    public Object result;
    public int label;

    public RouteContinuation(K2.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits. The next line then re-enters
        // requestNearbyPlaces with this object.
        this.label |= 0x80000000;
        return NearbyPlaceCoroutine.requestNearbyPlaces(null, 0.0d, 0.0d, this);
    }
}
