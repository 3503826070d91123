// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit;

import android.content.Context;

/** Process-wide entry point: set the API key, initialize once, then getInstance(). */
public final class MapKitFactory {
    private static String apiKey;
    private static MapKit instance;

    private MapKitFactory() { }

    /** Must be called before {@link #initialize}; the key cannot change afterwards. */
    public static synchronized void setApiKey(String key) {
        if (key == null || key.trim().isEmpty()) throw new IllegalArgumentException("API key is empty");
        if (instance != null && !key.equals(apiKey)) {
            throw new IllegalStateException("MapKit is already initialized with another API key");
        }
        apiKey = key;
    }

    /**
     * Creates the MapKit instance; a repeated call keeps it and only swaps in the new context
     * (e.g. a re-created Application). Throws if no API key was set.
     */
    public static synchronized void initialize(Context context) {
        if (context == null) throw new IllegalArgumentException("context == null");
        if (apiKey == null) throw new IllegalStateException("MapKitFactory.setApiKey() must be called before initialize()");
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) instance = new MapKit(app); else instance.setContext(app);
    }

    /** Throws IllegalStateException until {@link #initialize} has run. */
    public static synchronized MapKit getInstance() {
        if (instance == null) throw new IllegalStateException("MapKitFactory.initialize() has not been called");
        return instance;
    }
}
