// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.geometry;

/** A geographic point in degrees (WGS 84). Immutable. */
public class Point {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Point)) return false;
        Point p = (Point) o;
        return Double.compare(latitude, p.latitude) == 0 && Double.compare(longitude, p.longitude) == 0;
    }

    @Override public int hashCode() { return 31 * Double.hashCode(latitude) + Double.hashCode(longitude); }

    @Override public String toString() { return "Point(" + latitude + ", " + longitude + ")"; }
}
