package app.map

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import ru.allelin.core.GeoPoint

/**
 * The order screen's map: pins, the route line, the user's location and night mode. [mapMode] 0
 * follows the system theme, 1 is day and 2 is night. The camera moves to latitude/longitude when
 * [cameraVersion] changes; taps and finished camera gestures come back with their coordinates.
 */
@Composable
fun OrderMap(
    latitude: Double,
    longitude: Double,
    mapMode: Int,
    zoom: Float,
    routePoints: List<GeoPoint>,
    cameraVersion: Int,
    markers: List<MapPin>,
    anchorFraction: Float,
    showControls: Boolean,
    bottomPadding: Dp,
    onCameraMoved: (Double, Double) -> Unit,
    onMapClick: (Double, Double) -> Unit,
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context) }
    val nightMode = if (mapMode == 0) isSystemInDarkTheme() else mapMode == 2
    val tapState = remember { mutableStateOf(onMapClick) }
    tapState.value = onMapClick
    val cameraState = remember { mutableStateOf(onCameraMoved) }
    cameraState.value = onCameraMoved
    val nightState = remember { mutableStateOf(nightMode) }
    nightState.value = nightMode
    val loaded = remember { mutableIntStateOf(0) }
    DisposableEffect(mapView) { MapViewSetup(mapView, true, tapState, cameraState, nightState, loaded, context).invoke(this) }
    val placemarks = remember(mapView) { HashMap<MapPin, PlacemarkMapObject>() }
    val polylines = remember(mapView) { arrayOfNulls<PolylineMapObject>(1) }
    val labels = remember(markers) { markers.map { it.label }.toTypedArray() }
    MapViewComposable(
        bottomInset = bottomPadding,
        mapView = mapView,
        cameraKey = cameraVersion,
        latitude = latitude,
        longitude = longitude,
        zoom = zoom,
        routeColor = 0xFF1E6FE8.toInt(),
        pinColor = 0xFF1E6FE8.toInt(),
        textColor = if (nightMode) 0xFFFFFFFF.toInt() else 0xFF121212.toInt(),
        nightMode = nightMode,
        routeWidth = 5f,
        points = routePoints,
        markers = markers,
        labels = labels,
        context = context,
        placemarks = placemarks,
        polylines = polylines,
        followUser = false,
        density = LocalDensity.current.density,
        showOpenMapsButton = showControls,
        cameraState = remember(mapView) { mutableStateOf<Int?>(null) },
        anchorState = remember(mapView) { mutableStateOf(anchorFraction) },
        routeState = remember(mapView) { mutableStateOf<List<GeoPoint>?>(null) },
        markerState = remember(mapView) { mutableStateOf<List<MapPin>?>(null) },
        trafficState = remember(mapView) { mutableStateOf(false) },
        followState = remember(mapView) { mutableStateOf(false) },
    )
}

/**
 * Brings the MapView in line with the composable's values: night mode, the camera (moved only when
 * the camera key changes), the route line and the pins (redrawn only when their lists change).
 */
internal class MapViewUpdater(
    private val labels: Array<String>,
    private val nightMode: Boolean,
    private val textColor: Int,
    private val context: Context,
    private val scope: BoxWithConstraintsScope,
    private val points: List<GeoPoint>,
    private val markers: List<*>,
    private val routeWidth: Float,
    private val placemarks: kotlin.collections.Map<*, *>,
    private val polylines: Array<PolylineMapObject?>,
    private val latitude: Double,
    private val longitude: Double,
    private val pinColor: Int,
    private val zoom: Float,
    private val cameraKey: Int,
    private val followUser: Boolean,
    private val routeColor: Int,
    private val density: Float,
    private val cameraState: MutableState<*>,
    private val anchorState: MutableState<*>,
    private val routeState: MutableState<*>,
    private val markerState: MutableState<*>,
    private val trafficState: MutableState<*>,
    private val followState: MutableState<*>,
) : (MapView) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(mapView: MapView) {
        val map = mapView.mapWindow.map
        map.isNightModeEnabled = nightMode
        if (cameraState.value != cameraKey && isMapPoint(latitude, longitude)) {
            (cameraState as MutableState<Int?>).value = cameraKey
            map.move(CameraPosition(Point(latitude, longitude), zoom, 0f, 0f))
        }
        if (routeState.value != points) {
            (routeState as MutableState<List<GeoPoint>?>).value = points
            val line = polylines[0]
            if (points.size >= 2) {
                val polyline = Polyline(points.map { Point(it.latitude, it.longitude) })
                if (line != null && line.isValid) line.geometry = polyline
                else polylines[0] = map.mapObjects.addPolyline(polyline).apply {
                    strokeColor = routeColor
                    strokeWidth = routeWidth
                }
            } else if (line != null) {
                map.mapObjects.remove(line)
                polylines[0] = null
            }
        }
        if (markerState.value != markers) {
            (markerState as MutableState<List<*>?>).value = markers
            val shown = placemarks as HashMap<MapPin, PlacemarkMapObject>
            val pins = markers.filterIsInstance<MapPin>()
            for (gone in shown.keys - pins.toSet()) shown.remove(gone)?.let { map.mapObjects.remove(it) }
            for (pin in pins) {
                if (pin !in shown && isMapPoint(pin.lat, pin.lng)) {
                    shown[pin] = map.mapObjects.addPlacemark(Point(pin.lat, pin.lng)).apply { userData = pin.color }
                }
            }
        }
    }
}

/** Undoes MapViewSetup when the map leaves the composition. */
internal class MapDisposable(
    private val scope: DisposableEffectScope,
    private val map: Map,
    private val tapListener: MapTapListener,
    private val cameraListener: MapCameraListener,
    private val mapView: MapView,
    private val userLocationLayer: UserLocationLayer?,
    private val loadedListener: MapLoadedHandler,
    private val locationListener: UserLocationListener,
) : DisposableEffectResult {
    override fun dispose() {
        map.removeInputListener(tapListener)
        map.removeCameraListener(cameraListener)
        map.setMapLoadedListener(null)
        userLocationLayer?.isVisible = false
        mapView.onStop()
        MapKitFactory.getInstance().onStop()
    }
}

/** The icon of the "open the route in Yandex Maps" button. */
@Composable
fun OpenMapsButtonContent() {
    Icon(Icons.Filled.Directions, "Открыть в Яндекс Картах", Modifier.padding(12.dp))
}

/** Returned by the location-permission resume effect; pausing needs no cleanup. */
class ResumeEffectResult : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() = Unit
}

/** A point the map can show: within range and not the 0,0 that stands for "no position". */
private fun isMapPoint(lat: Double, lng: Double): Boolean =
    lat in -90.0..90.0 && lng in -180.0..180.0 && !(lat == 0.0 && lng == 0.0)
