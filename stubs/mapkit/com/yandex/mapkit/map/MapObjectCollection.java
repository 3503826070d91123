// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Circle;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polyline;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered group of map objects; may hold child collections. Objects are drawn in insertion
 * order within each kind: polylines first, then circles, then placemarks on top.
 */
public class MapObjectCollection extends MapObject {
    private final Map map;
    private final List<MapObject> children = new ArrayList<>();

    MapObjectCollection(Map map, MapObjectCollection parent) {
        super(parent);
        this.map = map;
    }

    public PlacemarkMapObject addPlacemark(Point point) {
        if (point == null) throw new IllegalArgumentException("point == null");
        return add(new PlacemarkMapObject(this, point));
    }

    public PolylineMapObject addPolyline(Polyline polyline) {
        if (polyline == null) throw new IllegalArgumentException("polyline == null");
        return add(new PolylineMapObject(this, polyline));
    }

    public CircleMapObject addCircle(Circle circle) {
        if (circle == null) throw new IllegalArgumentException("circle == null");
        return add(new CircleMapObject(this, circle));
    }

    public MapObjectCollection addCollection() {
        return add(new MapObjectCollection(map, this));
    }

    /** Removes a direct child (and, for a collection, everything in it). Unknown objects are ignored. */
    public void remove(MapObject object) {
        if (object != null && children.remove(object)) {
            invalidateTree(object);
            changed();
        }
    }

    /** Removes every child, including child collections. */
    public void clear() {
        if (children.isEmpty()) return;
        for (MapObject child : children) invalidateTree(child);
        children.clear();
        changed();
    }

    /** Snapshot of the direct children, in insertion order. */
    List<MapObject> children() { return new ArrayList<>(children); }

    @Override void changed() {
        if (!isValid()) return;
        if (getParent() != null) getParent().changed(); else map.invalidate();
    }

    private <T extends MapObject> T add(T object) {
        children.add(object);
        changed();
        return object;
    }

    private static void invalidateTree(MapObject object) {
        if (object instanceof MapObjectCollection) {
            for (MapObject child : ((MapObjectCollection) object).children) invalidateTree(child);
        }
        object.invalidate();
    }
}
