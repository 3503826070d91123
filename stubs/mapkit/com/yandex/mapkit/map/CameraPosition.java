// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

/** Immutable camera state: target point, zoom level, azimuth and tilt in degrees. */
public class CameraPosition {
    private final Point target;
    private final float zoom;
    private final float azimuth;
    private final float tilt;

    public CameraPosition(Point target, float zoom, float azimuth, float tilt) {
        if (target == null) throw new IllegalArgumentException("target == null");
        this.target = target;
        this.zoom = zoom;
        this.azimuth = azimuth;
        this.tilt = tilt;
    }

    public Point getTarget() { return target; }

    public float getZoom() { return zoom; }

    public float getAzimuth() { return azimuth; }

    public float getTilt() { return tilt; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition c = (CameraPosition) o;
        return target.equals(c.target) && Float.compare(zoom, c.zoom) == 0
                && Float.compare(azimuth, c.azimuth) == 0 && Float.compare(tilt, c.tilt) == 0;
    }

    @Override public int hashCode() {
        return ((target.hashCode() * 31 + Float.hashCode(zoom)) * 31 + Float.hashCode(azimuth)) * 31 + Float.hashCode(tilt);
    }

    @Override public String toString() {
        return "CameraPosition(" + target + ", zoom=" + zoom + ", azimuth=" + azimuth + ", tilt=" + tilt + ")";
    }
}
