// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.geometry;

/** A circle on the ground: centre point and radius in metres. */
public class Circle {
    private final Point center;
    private final float radius;

    public Circle(Point center, float radius) {
        if (center == null) throw new IllegalArgumentException("center == null");
        if (radius < 0f || Float.isNaN(radius)) throw new IllegalArgumentException("radius < 0: " + radius);
        this.center = center;
        this.radius = radius;
    }

    public Point getCenter() { return center; }

    /** Radius in metres. */
    public float getRadius() { return radius; }
}
