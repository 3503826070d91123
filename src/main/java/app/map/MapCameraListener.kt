package app.map

import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Map
import androidx.compose.runtime.MutableState

/**
 * Forwards camera positions to the callback held in [positionCallbackState].
 *
 * Only fires on finished gesture-driven moves ([CameraUpdateReason.GESTURES]),
 * so programmatic moves do not trigger the callback.
 */
internal class MapCameraListener(
    /** Mutable state holding the callback invoked with (lat, lng) on camera stop. */
    private val positionCallbackState: MutableState<(Double, Double) -> Unit>,
) : CameraListener {

    override fun onCameraPositionChanged(
        map: Map,
        position: CameraPosition,
        reason: CameraUpdateReason,
        finished: Boolean,
    ) {
        // Programmatic moves and the intermediate frames of a gesture are skipped. The callback is
        // read from the state at call time, so replacing it needs no re-registration.
        if (finished && reason == CameraUpdateReason.GESTURES) {
            positionCallbackState.value.invoke(position.target.latitude, position.target.longitude)
        }
    }
}
