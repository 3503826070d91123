// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.map.CircleMapObject;
import com.yandex.mapkit.map.PlacemarkMapObject;

/**
 * The user-location marker, for styling: a pin (shown without a bearing), an arrow (shown
 * when the fix has a bearing) and the accuracy circle. Colour the pin/arrow via an Integer
 * user datum (see MapObject.setUserData) and the circle via setFillColor/setStrokeColor.
 */
public class UserLocationView {
    private final PlacemarkMapObject pin;
    private final PlacemarkMapObject arrow;
    private final CircleMapObject accuracyCircle;

    UserLocationView(PlacemarkMapObject pin, PlacemarkMapObject arrow, CircleMapObject accuracyCircle) {
        this.pin = pin;
        this.arrow = arrow;
        this.accuracyCircle = accuracyCircle;
    }

    public PlacemarkMapObject getPin() { return pin; }

    public PlacemarkMapObject getArrow() { return arrow; }

    public CircleMapObject getAccuracyCircle() { return accuracyCircle; }
}
