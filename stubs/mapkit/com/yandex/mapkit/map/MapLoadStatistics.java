// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

/** Passed to {@link MapLoadedListener}; holds the time from MapView.onStart() to "loaded". */
public class MapLoadStatistics {
    private final long fullyLoaded;

    public MapLoadStatistics(long fullyLoadedMillis) { this.fullyLoaded = fullyLoadedMillis; }

    /** Milliseconds from the view being started to the map being reported loaded. */
    public long getFullyLoaded() { return fullyLoaded; }
}
