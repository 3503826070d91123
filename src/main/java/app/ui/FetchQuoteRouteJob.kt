package app.ui

import java.util.concurrent.CancellationException
import ru.allelin.core.GeoPoint
import ru.allelin.core.Order

suspend fun fetchQuoteRouteJob(
    viewModel: OrderViewModel,
    order: Order,
    sourceLat: Double?,
    sourceLng: Double?,
    useDriverPreview: Boolean
) {
    val api = viewModel.getApi()
    // Any exception but cancellation, including a null source in preview mode, becomes a null route
    // instead of escaping; a cancelled job stops here.
    val route = runCatching {
        // Preview goes from the source to the pickup with no stops; otherwise pickup to
        // destination through the order's stops.
        if (useDriverPreview) {
            api.fetchRoute(
                fromLat = sourceLat!!,
                fromLon = sourceLng!!,
                toLat = order.fromLat,
                toLon = order.fromLng,
                via = emptyList()
            )
        } else {
            api.fetchRoute(
                fromLat = order.fromLat,
                fromLon = order.fromLng,
                toLat = order.toLat,
                toLon = order.toLng,
                via = order.stops ?: emptyList()
            )
        }
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    // Without a usable route from the quote, fall back to a straight line; a preview without a
    // source draws the order's own line.
    val points = route?.points?.takeIf { it.size >= 2 } ?: if (useDriverPreview && sourceLat != null && sourceLng != null) {
        listOf(
            GeoPoint(sourceLat, sourceLng),
            GeoPoint(order.fromLat, order.fromLng)
        )
    } else {
        listOf(
            GeoPoint(order.fromLat, order.fromLng),
            GeoPoint(order.toLat, order.toLng)
        )
    }
    viewModel.getRoutePoints().value = points
    // Incremented after every update, fallback lines included.
    viewModel.getSearchRequestCount().intValue = viewModel.getSearchRequestCount().intValue + 1
}
