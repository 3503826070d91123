package app.map

import com.yandex.mapkit.map.MapLoadStatistics
import com.yandex.mapkit.map.MapLoadedListener
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Re-applies the night/day mode when the map finishes loading and sets
 * [mapReadyState] to -1.
 */
internal class MapLoadedHandler(
    private val map: com.yandex.mapkit.map.Map,
    private val nightModeState: MutableState<Boolean>,
    private val mapReadyState: MutableIntState,
) : MapLoadedListener {

    /**
     * The state is read at load time rather than setup, so a toggle before loading is honoured.
     */
    override fun onMapLoaded(statistics: MapLoadStatistics) {
        // Re-apply night mode once the map is loaded.
        map.isNightModeEnabled = nightModeState.value
        // Set to -1 on every load event.
        mapReadyState.intValue = -1
    }
}
