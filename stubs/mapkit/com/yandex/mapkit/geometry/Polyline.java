// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An ordered list of points; the list is copied on construction. */
public class Polyline {
    private final List<Point> points;

    public Polyline(List<Point> points) {
        if (points == null) throw new IllegalArgumentException("points == null");
        for (Point p : points) if (p == null) throw new IllegalArgumentException("null point in polyline");
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    public List<Point> getPoints() { return points; }

    @Override public String toString() { return "Polyline" + points; }
}
