// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

/**
 * Base of everything drawn from a {@link MapObjectCollection}. Changing a visible property
 * redraws the owning view. After {@link MapObjectCollection#remove} the object is invalid and
 * further changes to it are ignored.
 */
public abstract class MapObject {
    private final MapObjectCollection parent;
    private Object userData;
    private boolean visible = true;
    private boolean valid = true;

    MapObject(MapObjectCollection parent) { this.parent = parent; }

    public MapObjectCollection getParent() { return parent; }

    public boolean isValid() { return valid; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed();
    }

    public Object getUserData() { return userData; }

    /**
     * Any app value. In this stand-in an {@code Integer} user datum on a placemark is also its
     * fill colour (ARGB), since icons are not rendered.
     */
    public void setUserData(Object userData) {
        this.userData = userData;
        changed();
    }

    void invalidate() { valid = false; }

    /** Asks the owning view to redraw. */
    void changed() {
        if (valid && parent != null) parent.changed();
    }
}
