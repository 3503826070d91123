// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.yandex.mapkit.map.MapLoadStatistics;
import com.yandex.mapkit.map.MapWindow;

/**
 * A plain View showing a placeholder map (see {@link MapWindow}). Once it is both started
 * ({@link #onStart()}) and attached to a window, the map is reported loaded exactly once, on the
 * next main-loop turn, so a load listener set right after onStart() still hears it.
 */
public class MapView extends View {
    private final MapWindow mapWindow;
    private boolean started;
    private boolean loaded;
    private long startedAt;
    private final Runnable loadCheck = this::checkLoaded;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapWindow = new MapWindow(this);
    }

    public MapWindow getMapWindow() { return mapWindow; }

    public void onStart() {
        if (started) return;
        started = true;
        startedAt = SystemClock.elapsedRealtime();
        if (isAttachedToWindow()) post(loadCheck);
        invalidate();
    }

    public void onStop() {
        started = false;
        removeCallbacks(loadCheck);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && !loaded) post(loadCheck);
    }

    private void checkLoaded() {
        if (!started || loaded || !isAttachedToWindow()) return;
        loaded = true;
        mapWindow.notifyMapLoaded(new MapLoadStatistics(SystemClock.elapsedRealtime() - startedAt));
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mapWindow.draw(canvas);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        return mapWindow.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
