// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.layers;

/** Event passed to object-update callbacks; carries no data in this stand-in. */
public class ObjectEvent {
    public ObjectEvent() { }
}
