// Stand-in for the Yandex MapKit SDK, which is not served by any registry here and is a native
// map renderer. Only the members the app calls (or its map wrappers need) are provided.
package com.yandex.mapkit.map;

/** Why the camera moved: a user gesture or a call from the application ({@link Map#move}). */
public enum CameraUpdateReason { GESTURES, APPLICATION }
