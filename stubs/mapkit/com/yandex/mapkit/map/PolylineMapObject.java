// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Polyline;

/** A route line. Stroke width is in dp (scaled by display density when drawn). */
public class PolylineMapObject extends MapObject {
    private Polyline geometry;
    private int strokeColor = 0xFF1E6FE8;
    private float strokeWidth = 5f;

    PolylineMapObject(MapObjectCollection parent, Polyline geometry) {
        super(parent);
        this.geometry = geometry;
    }

    public Polyline getGeometry() { return geometry; }

    public void setGeometry(Polyline geometry) {
        if (geometry == null) throw new IllegalArgumentException("geometry == null");
        this.geometry = geometry;
        changed();
    }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        changed();
    }

    public float getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(float width) {
        this.strokeWidth = Math.max(0f, width);
        changed();
    }
}
