// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Circle;

/** A ground circle (radius in metres) with a 1dp outline, e.g. the user-location accuracy circle. */
public class CircleMapObject extends MapObject {
    private Circle geometry;
    private int fillColor = 0x331E6FE8;
    private int strokeColor = 0x801E6FE8;

    CircleMapObject(MapObjectCollection parent, Circle geometry) {
        super(parent);
        this.geometry = geometry;
    }

    public Circle getGeometry() { return geometry; }

    public void setGeometry(Circle geometry) {
        if (geometry == null) throw new IllegalArgumentException("geometry == null");
        this.geometry = geometry;
        changed();
    }

    public int getFillColor() { return fillColor; }

    public void setFillColor(int color) {
        this.fillColor = color;
        changed();
    }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        changed();
    }
}
