package app.map

import android.content.Context
import android.util.Log
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Настраивает MapView при добавлении в композицию: тема, обработчики тапов, камера, пользовательский слой.
 *
 * @param mapView         контроллер Yandex MapView
 * @param showUserLocation  показывать ли слой местоположения пользователя
 * @param tapCallbackState  коллбэк для одиночного/долгого тапа по карте
 * @param cameraCallbackState коллбэк позиции камеры после завершения жестов
 * @param nightModeState  состояние ночного/дневного режима
 * @param mapReadyState состояние, которому после загрузки карты присваивается -1
 */
internal class MapViewSetup(
    private val mapView: MapView,
    private val showUserLocation: Boolean,
    private val tapCallbackState: MutableState<(Double, Double) -> Unit>,
    private val cameraCallbackState: MutableState<(Double, Double) -> Unit>,
    private val nightModeState: MutableState<Boolean>,
    private val mapReadyState: MutableIntState,
    private val context: Context,
) : kotlin.jvm.functions.Function1<DisposableEffectScope, MapDisposable> {
    /**
     * MapKit and the view are started before the map is read. The returned MapDisposable holds p1,
     * all four listeners, the view and the layer, which keeps them reachable as long as it lives:
     * the map holds its listeners weakly.
     */
    override fun invoke(p1: DisposableEffectScope): MapDisposable {
        // Start MapKit & MapView lifecycle.
        MapKitFactory.getInstance().onStart()
        mapView.onStart()

        val map      = mapView.mapWindow.map
        val tapL     = MapTapListener(tapCallbackState)
        val cameraL  = MapCameraListener(cameraCallbackState)
        val loadedL  = MapLoadedHandler(map, nightModeState, mapReadyState)
        val locationL = UserLocationListener(context)

        // Apply night/day mode immediately; re-apply once the map finishes loading.
        map.isNightModeEnabled = nightModeState.value
        // The handler reads the state again when loading finishes, so a change made between setup
        // and load is still applied.
        map.setMapLoadedListener(loadedL)

        // Register listeners.
        map.addInputListener(tapL)
        map.addCameraListener(cameraL)

        // User location layer
        var userLocationLayer: UserLocationLayer? = null
        // If layer creation fails, the failure is only logged, the map keeps working and
        // userLocationLayer stays null.
        if (showUserLocation) {
            runCatching {
                val layer = MapKitFactory.getInstance()
                    .createUserLocationLayer(mapView.mapWindow)
                layer.isHeadingModeActive = false
                layer.setObjectListener(locationL)
                // The layer is made visible only after its listener is set, so the first added
                // event is styled.
                layer.isVisible = true
                userLocationLayer = layer
            }.onFailure { Log.w("MapKit", "user location layer", it) }
        }

        return MapDisposable(
            scope               = p1,
            map                 = map,
            tapListener         = tapL,
            cameraListener      = cameraL,
            mapView             = mapView,
            userLocationLayer   = userLocationLayer,
            loadedListener      = loadedL,
            locationListener    = locationL,
        )
    }
}
