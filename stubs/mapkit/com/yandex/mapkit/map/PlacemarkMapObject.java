// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

/**
 * A pin at a point, drawn as a filled circle. Fill colour: an {@code Integer} user datum
 * (ARGB), else the default blue; {@link #setOpacity} scales its alpha.
 */
public class PlacemarkMapObject extends MapObject {
    private Point geometry;
    private float opacity = 1f;

    PlacemarkMapObject(MapObjectCollection parent, Point geometry) {
        super(parent);
        this.geometry = geometry;
    }

    public Point getGeometry() { return geometry; }

    public void setGeometry(Point geometry) {
        if (geometry == null) throw new IllegalArgumentException("geometry == null");
        this.geometry = geometry;
        changed();
    }

    public float getOpacity() { return opacity; }

    public void setOpacity(float opacity) {
        this.opacity = Math.max(0f, Math.min(1f, opacity));
        changed();
    }
}
