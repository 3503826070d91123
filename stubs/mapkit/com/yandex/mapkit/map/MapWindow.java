// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import com.yandex.mapkit.geometry.Circle;
import com.yandex.mapkit.geometry.Point;
import java.util.List;

/**
 * Binds a {@link Map} to the view that shows it. Projection is Web Mercator with a world
 * 256dp wide at zoom 0, doubling per zoom level, camera target at the view centre; azimuth and
 * tilt are kept but not rendered. The public methods below {@link #height()} are stand-in wiring
 * for MapView and the user-location layer, not MapKit API.
 */
public class MapWindow {
    private static final double MAX_LAT = 85.05112878;
    private static final long LONG_TAP_MS = 500;

    private final View host;
    private final Map map;
    private final MapObjectCollection userLocationObjects;
    private final float density;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapWindow(View host) {
        this.host = host;
        this.map = new Map(this);
        this.userLocationObjects = new MapObjectCollection(map, null);
        this.density = host.getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
    }

    public Map getMap() { return map; }

    public int width() { return host.getWidth(); }

    public int height() { return host.getHeight(); }

    /** Collection drawn above {@link Map#getMapObjects()} and untouched by its clear(). */
    public MapObjectCollection userLocationObjects() { return userLocationObjects; }

    /** Called by MapView once it is started and attached. */
    public void notifyMapLoaded(MapLoadStatistics statistics) { map.dispatchLoaded(statistics); }

    /** Draws the placeholder map: background, polylines, circles, placemarks. */
    public void draw(Canvas canvas) {
        // In this stub the whole map is one flat colour that only night mode changes, where MapKit
        // draws map tiles.
        canvas.drawColor(map.isNightModeEnabled() ? 0xFF1F2A2E : 0xFFE4ECDF);
        CameraPosition cam = map.getCameraPosition();
        // Objects are stacked by pass (polylines, then circles, then placemarks) and then by tree
        // order, with the user-location collection after the map's own objects; MapKit stacks
        // objects by their z-index, which this drawing never reads.
        for (MapObjectCollection root : new MapObjectCollection[] {map.getMapObjects(), userLocationObjects}) {
            for (int pass = 0; pass < 3; pass++) drawTree(canvas, root, pass, cam);
        }
    }

    /** Tap, long tap (held over 500 ms) or drag-to-pan. */
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        // Only one pointer is followed here, so a second finger gives no pinch zoom, rotation or
        // tilt, all of which MapKit's map view supports.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    ViewParent parent = host.getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) pan(x - lastX, y - lastY, false);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    pan(x - lastX, y - lastY, true);
                } else {
                    boolean longTap = e.getEventTime() - e.getDownTime() > LONG_TAP_MS;
                    map.dispatchTap(toWorld(x, y, map.getCameraPosition()), longTap);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.setCameraPosition(map.getCameraPosition(), CameraUpdateReason.GESTURES, true);
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    void invalidate() { host.postInvalidate(); }

    // ---- projection ----

    private double worldSize(CameraPosition cam) {
        return 256.0 * density * Math.pow(2.0, Math.max(0.0, Math.min(23.0, cam.getZoom())));
    }

    private static double mercX(double lng) { return (lng + 180.0) / 360.0; }

    private static double mercY(double lat) {
        double phi = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat)));
        return (1.0 - Math.log(Math.tan(phi) + 1.0 / Math.cos(phi)) / Math.PI) / 2.0;
    }

    private float screenX(Point p, CameraPosition cam) {
        double dx = mercX(p.getLongitude()) - mercX(cam.getTarget().getLongitude());
        if (dx > 0.5) dx -= 1.0; else if (dx < -0.5) dx += 1.0;  // shortest way across the antimeridian
        return (float) (width() / 2.0 + dx * worldSize(cam));
    }

    private float screenY(Point p, CameraPosition cam) {
        return (float) (height() / 2.0 + (mercY(p.getLatitude()) - mercY(cam.getTarget().getLatitude())) * worldSize(cam));
    }

    private Point toWorld(float x, float y, CameraPosition cam) {
        double size = worldSize(cam);
        double wx = mercX(cam.getTarget().getLongitude()) + (x - width() / 2.0) / size;
        double wy = mercY(cam.getTarget().getLatitude()) + (y - height() / 2.0) / size;
        double lng = wx * 360.0 - 180.0;
        lng = ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * wy))));
        return new Point(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat)), lng);
    }

    private void pan(float dx, float dy, boolean finished) {
        CameraPosition cam = map.getCameraPosition();
        Point target = toWorld(width() / 2f - dx, height() / 2f - dy, cam);
        map.setCameraPosition(new CameraPosition(target, cam.getZoom(), cam.getAzimuth(), cam.getTilt()),
                CameraUpdateReason.GESTURES, finished);
    }

    // ---- drawing ----

    private void drawTree(Canvas canvas, MapObjectCollection collection, int pass, CameraPosition cam) {
        if (!collection.isVisible()) return;
        List<MapObject> children = collection.children();
        for (MapObject o : children) {
            if (o instanceof MapObjectCollection) drawTree(canvas, (MapObjectCollection) o, pass, cam);
            else if (o.isVisible()) drawObject(canvas, o, pass, cam);
        }
    }

    private void drawObject(Canvas canvas, MapObject o, int pass, CameraPosition cam) {
        if (pass == 0 && o instanceof PolylineMapObject) {
            PolylineMapObject line = (PolylineMapObject) o;
            List<Point> pts = line.getGeometry().getPoints();
            if (pts.size() < 2) return;
            path.reset();
            for (int i = 0; i < pts.size(); i++) {
                float px = screenX(pts.get(i), cam), py = screenY(pts.get(i), cam);
                if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(line.getStrokeWidth() * density);
            paint.setColor(line.getStrokeColor());
            canvas.drawPath(path, paint);
        } else if (pass == 1 && o instanceof CircleMapObject) {
            CircleMapObject circle = (CircleMapObject) o;
            Circle g = circle.getGeometry();
            if (g == null) return;
            double metresPerPx = 40075016.686 * Math.cos(Math.toRadians(g.getCenter().getLatitude())) / worldSize(cam);
            float r = (float) (g.getRadius() / Math.max(metresPerPx, 1e-9));
            float cx = screenX(g.getCenter(), cam), cy = screenY(g.getCenter(), cam);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(cx, cy, r, paint);
        } else if (pass == 2 && o instanceof PlacemarkMapObject) {
            PlacemarkMapObject pin = (PlacemarkMapObject) o;
            Point p = pin.getGeometry();
            if (p == null) return;
            Object data = pin.getUserData();
            // In this stub a placemark's colour comes from an Integer user datum; MapKit draws a
            // placemark with its icon and leaves user data to the app.
            int color = data instanceof Integer ? (Integer) data : 0xFF1E6FE8;
            int alpha = Math.round((color >>> 24) * pin.getOpacity());
            float cx = screenX(p, cam), cy = screenY(p, cam);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((color & 0x00FFFFFF) | (alpha << 24));
            canvas.drawCircle(cx, cy, 8f * density, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f * density);
            paint.setColor(0xFFFFFF | (alpha << 24));
            canvas.drawCircle(cx, cy, 8f * density, paint);
        }
    }
}
