/*
 * Hosts an existing MapView in Compose, filling the space it is given. Whenever a camera, style,
 * route or marker input changes, it builds a new MapViewUpdater from them and the shared state
 * holders, and passes it to AndroidView as the update callback. It can also overlay a round button
 * at the bottom left that hands the route points and position to openYandexMaps.
 */
package app.map

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import ru.allelin.core.GeoPoint

@Composable
fun MapViewComposable(
    bottomInset: Dp,
    mapView: MapView,
    cameraKey: Int,
    latitude: Double,
    longitude: Double,
    zoom: Float,
    routeColor: Int,
    pinColor: Int,
    textColor: Int,
    nightMode: Boolean,
    routeWidth: Float,
    points: List<GeoPoint>,
    markers: List<*>,
    labels: Array<String>,
    context: Context,
    placemarks: Map<*, *>,
    polylines: Array<PolylineMapObject?>,
    followUser: Boolean,
    density: Float,
    showOpenMapsButton: Boolean,
    cameraState: MutableState<*>,
    anchorState: MutableState<*>,
    routeState: MutableState<*>,
    markerState: MutableState<*>,
    trafficState: MutableState<*>,
    followState: MutableState<*>,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // topPadding is the upper limit for bottomPadding. For example, a 600dp map gives 440dp
        // and a 48dp inset gives 132dp. On a 200dp map the limit is 40dp, so bottomPadding is cut
        // to 40dp.
        val topPadding = (maxHeight - 160.dp).coerceAtLeast(0.dp)
        // Keeps the button above the bottom inset without pushing it off the top of the map.
        val bottomPadding = (bottomInset + 84.dp).coerceIn(0.dp, topPadding)
        // The factory ignores the Context and returns the given view. It is remembered per
        // mapView, so AndroidView gets the same lambda until the view itself changes.
        val mapFactory = remember(mapView) { { _: Context -> mapView } }
        // The constraints scope is a key, so a size change also rebuilds the updater. The state
        // holders are not keys: the updater keeps the ones captured when it was last rebuilt.
        val mapUpdater = remember(
            cameraKey, latitude, longitude, zoom, routeColor, pinColor, textColor, nightMode, routeWidth,
            points, markers, labels, this, context, placemarks, polylines, followUser, density,
        ) {
            MapViewUpdater(
                labels, nightMode, textColor, context, this, points, markers, routeWidth, placemarks, polylines,
                latitude, longitude, pinColor, zoom, cameraKey, followUser, routeColor, density,
                cameraState, anchorState, routeState, markerState, trafficState, followState,
            )
        }
        // AndroidView runs the update callback after creation and again whenever a new updater
        // instance is passed in.
        AndroidView(factory = mapFactory, modifier = Modifier.fillMaxSize(), update = mapUpdater)
        if (showOpenMapsButton) {
            // Remembered so clicks use the current points and position without a new lambda on
            // every recomposition.
            val openMaps = remember(points, latitude, longitude, context) {
                { openYandexMaps(points, latitude, longitude, context) }
            }
            Surface(
                onClick = openMaps,
                modifier = Modifier.align(Alignment.BottomStart).padding(start = 12.dp, bottom = bottomPadding),
                shape = CircleShape,
                color = Color.White.copy(alpha = 0.96f),
                contentColor = Color(0xFF121212),
                shadowElevation = 2.dp,
            ) {
                OpenMapsButtonContent()
            }
        }
    }
}
