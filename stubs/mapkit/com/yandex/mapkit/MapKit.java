// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit;

import android.content.Context;
import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.user_location.UserLocationLayer;

/** The initialized SDK. onStart()/onStop() are counted: it runs while starts exceed stops. */
public class MapKit {
    private volatile Context context;
    private int startCount;

    MapKit(Context context) { this.context = context; }

    void setContext(Context context) { this.context = context; }

    public synchronized void onStart() { startCount++; }

    public synchronized void onStop() { if (startCount > 0) startCount--; }

    public synchronized boolean isStarted() { return startCount > 0; }

    /** A new, hidden user-location layer drawn on {@code mapWindow}. */
    public UserLocationLayer createUserLocationLayer(MapWindow mapWindow) {
        if (mapWindow == null) throw new IllegalArgumentException("mapWindow == null");
        return new UserLocationLayer(context, mapWindow);
    }
}
