package app.map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map
import androidx.compose.runtime.MutableState

/**
 * Forwards map taps and long taps to the callback held in [tapCallbackState].
 */
internal class MapTapListener(
    /** Mutable state holding the callback invoked with (lat, lng) on tap. */
    private val tapCallbackState: MutableState<(Double, Double) -> Unit>,
) : InputListener {

    /**
     * The callback is read from the state on each tap, so replacing it needs no listener
     * re-registration.
     */
    override fun onMapTap(map: Map, point: Point) {
        tapCallbackState.value.invoke(point.latitude, point.longitude)
    }

    // Long tap reports the same coordinates as a tap.
    override fun onMapLongTap(map: Map, point: Point) {
        tapCallbackState.value.invoke(point.latitude, point.longitude)
    }
}
