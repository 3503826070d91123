// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map shown by a {@link MapWindow}: camera, map objects, night mode and listeners.
 * Listeners are held strongly and called in registration order on the calling thread.
 */
public class Map {
    private final MapWindow window;
    private final MapObjectCollection mapObjects;
    private final List<InputListener> inputListeners = new CopyOnWriteArrayList<>();
    private final List<CameraListener> cameraListeners = new CopyOnWriteArrayList<>();
    private volatile MapLoadedListener mapLoadedListener;
    private volatile CameraPosition cameraPosition = new CameraPosition(new Point(0.0, 0.0), 0f, 0f, 0f);
    private volatile boolean nightModeEnabled;

    Map(MapWindow window) {
        this.window = window;
        this.mapObjects = new MapObjectCollection(this, null);
    }

    public MapObjectCollection getMapObjects() { return mapObjects; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    /** Jumps to {@code position} and notifies camera listeners with APPLICATION, finished=true. */
    public void move(CameraPosition position) {
        setCameraPosition(position, CameraUpdateReason.APPLICATION, true);
    }

    public boolean isNightModeEnabled() { return nightModeEnabled; }

    public void setNightModeEnabled(boolean enabled) {
        if (nightModeEnabled == enabled) return;
        nightModeEnabled = enabled;
        invalidate();
    }

    /** Replaces the load listener; null clears it. */
    public void setMapLoadedListener(MapLoadedListener listener) { mapLoadedListener = listener; }

    public void addInputListener(InputListener listener) {
        if (listener != null && !inputListeners.contains(listener)) inputListeners.add(listener);
    }

    public void removeInputListener(InputListener listener) { inputListeners.remove(listener); }

    public void addCameraListener(CameraListener listener) {
        if (listener != null && !cameraListeners.contains(listener)) cameraListeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) { cameraListeners.remove(listener); }

    // ---- called by MapWindow ----

    void setCameraPosition(CameraPosition position, CameraUpdateReason reason, boolean finished) {
        if (position == null) throw new IllegalArgumentException("position == null");
        cameraPosition = position;
        invalidate();
        for (CameraListener l : cameraListeners) l.onCameraPositionChanged(this, position, reason, finished);
    }

    void dispatchTap(Point point, boolean longTap) {
        for (InputListener l : inputListeners) {
            if (longTap) l.onMapLongTap(this, point); else l.onMapTap(this, point);
        }
    }

    void dispatchLoaded(MapLoadStatistics statistics) {
        MapLoadedListener l = mapLoadedListener;
        if (l != null) l.onMapLoaded(statistics);
    }

    void invalidate() { window.invalidate(); }
}
