/*
 * Builds a Yandex Maps query from the route or a fallback position and opens it, using the app if
 * one handles the link and the website otherwise. With two or more points only the first and last
 * are kept. Otherwise fromLat/fromLon is used as a single point. Coordinates failing
 * isValidCoordinate are dropped, and nothing opens if none remain.
 */
package app.map

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import ru.allelin.core.GeoPoint

fun openYandexMaps(points: List<GeoPoint>, fromLat: Double, fromLon: Double, context: Context) {
    val filtered = points.map { it.latitude to it.longitude }
    val routePoints = when {
        // With points A, B and C the route is A to C. With one point, the points list is ignored
        // and fromLat/fromLon is used.
        filtered.size >= 2 -> listOf(filtered.first(), filtered.last())
        else -> listOf(fromLat to fromLon)
    }

    val validRoutePoints = routePoints.filter {
        isValidCoordinate(it.first, it.second)
    }

    if (validRoutePoints.isEmpty()) {
        return
    }

    val route = when {
        // If one end of a two-point route was invalid, only one point is left and it is shown as a
        // pin instead.
        validRoutePoints.size >= 2 -> {
            val rtext = validRoutePoints.joinToString("~") { "${it.first},${it.second}" }
            "rtext=$rtext&rtt=auto"
        }
        // A single point is passed as longitude,latitude.
        else -> "pt=${validRoutePoints.first().second},${validRoutePoints.first().first}&z=16"
    }

    val appUri = Uri.parse("yandexmaps://maps.yandex.ru/?$route")
    val webUri = Uri.parse("https://yandex.ru/maps/?$route")

    val app = Intent(Intent.ACTION_VIEW, appUri).apply {
        // Needed because the context may not be an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    val web = Intent(Intent.ACTION_VIEW, webUri).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Failures from startActivity are logged and not rethrown.
    runCatching {
        // Falls back to the web version when no app handles the maps link.
        if (app.resolveActivity(context.packageManager) != null) {
            context.startActivity(app)
        } else {
            context.startActivity(web)
        }
    }.onFailure {
        Log.w("MapKit", "open maps", it)
    }
}

/** Within the latitude and longitude ranges, and not the 0,0 that stands for "no position". */
private fun isValidCoordinate(lat: Double, lng: Double): Boolean =
    lat in -90.0..90.0 && lng in -180.0..180.0 && !(lat == 0.0 && lng == 0.0)
