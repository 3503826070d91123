// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.user_location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.yandex.mapkit.geometry.Circle;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapWindow;

/**
 * Shows the device location (from LocationManager, if a location permission is granted) on a
 * map window. Created hidden by MapKit.createUserLocationLayer. While it is visible and has an
 * object listener, onObjectAdded is called once; each new fix then calls onObjectUpdated, and
 * hiding the layer calls onObjectRemoved. Nothing is drawn until the first fix.
 */
public class UserLocationLayer {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final MapObjectCollection objects;
    private final UserLocationView view;
    private UserLocationObjectListener objectListener;
    private boolean visible;
    private boolean headingModeActive;
    private boolean added;
    private LocationManager locationManager;
    private final LocationListener updates = new LocationListener() {
        @Override public void onLocationChanged(Location location) { onLocation(location); }
        @SuppressWarnings("deprecation") // abstract before API 29 (minSdk 26)
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    /** Stand-in constructor; use MapKit.createUserLocationLayer(MapWindow). */
    public UserLocationLayer(Context context, MapWindow mapWindow) {
        this.context = context;
        this.objects = mapWindow.userLocationObjects().addCollection();
        this.objects.setVisible(false);
        Point start = mapWindow.getMap().getCameraPosition().getTarget();
        this.view = new UserLocationView(objects.addPlacemark(start), objects.addPlacemark(start),
                objects.addCircle(new Circle(start, 0f)));
        this.view.getArrow().setVisible(false);
    }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        if (this.visible == visible) return;
        this.visible = visible;
        if (visible) {
            startUpdates();
            notifyAddedIfReady();
        } else {
            stopUpdates();
            objects.setVisible(false);
            if (added) {
                added = false;
                if (objectListener != null) objectListener.onObjectRemoved(view);
            }
        }
    }

    public boolean isHeadingModeActive() { return headingModeActive; }

    public void setHeadingModeActive(boolean active) { headingModeActive = active; }

    public void setObjectListener(UserLocationObjectListener listener) {
        objectListener = listener;
        notifyAddedIfReady();
    }

    private void notifyAddedIfReady() {
        if (visible && !added && objectListener != null) {
            added = true;
            objectListener.onObjectAdded(view);
        }
    }

    private void onLocation(Location location) {
        if (!visible || location == null) return;
        Point p = new Point(location.getLatitude(), location.getLongitude());
        view.getPin().setGeometry(p);
        view.getArrow().setGeometry(p);
        view.getAccuracyCircle().setGeometry(new Circle(p, location.hasAccuracy() ? location.getAccuracy() : 0f));
        view.getPin().setVisible(!location.hasBearing());
        view.getArrow().setVisible(location.hasBearing());
        objects.setVisible(true);
        if (added && objectListener != null) objectListener.onObjectUpdated(view, new ObjectEvent());
    }

    private boolean permitted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void startUpdates() {
        LocationManager lm = context.getSystemService(LocationManager.class);
        if (lm == null || !permitted()) return;
        locationManager = lm;
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                if (!lm.getAllProviders().contains(provider)) continue;
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
                lm.requestLocationUpdates(provider, 2000L, 0f, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException ignored) {
                // permission revoked meanwhile or provider unavailable: no fixes from it
            }
        }
        if (best != null) onLocation(best);
    }

    private void stopUpdates() {
        if (locationManager == null) return;
        try {
            locationManager.removeUpdates(updates);
        } catch (SecurityException ignored) {
            // nothing registered
        }
        locationManager = null;
    }
}
