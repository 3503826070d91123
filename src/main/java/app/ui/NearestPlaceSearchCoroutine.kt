package app.ui

import app.compose.formatCoordinates
import app.compose.isValidAddress
import java.util.concurrent.CancellationException
import ru.allelin.core.Place

/**
 * The nearest-place loading flag stays true for the whole search. The finally block clears it even
 * when an exception or cancellation ends the call early.
 */
suspend fun searchNearestPlace(viewModel: OrderViewModel, lat: Double, lon: Double, action: String) {
    viewModel.getNearestPlaceLoading().value = true
    viewModel.setError("")
    try {
        val query = "$lat,$lon"
        // Geocoder failures become an empty list, but cancellation is rethrown so the coroutine
        // still stops.
        val places = try {
            viewModel.getApi().geocode(query)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emptyList()
        }
        // Places with a latitude or longitude of exactly 0.0 are dropped, as are those whose city
        // fails isValidAddress.
        val usable = places.filter { isValidAddress(it.city) && it.lon != 0.0 && it.lat != 0.0 }
        // Nearest place; on equal distance the earlier one wins
        var best: Place? = null
        var bestDist = 0.0
        for (p in usable) {
            // haversineMeters takes longitude before latitude for both points.
            val d = GeoMath.haversineMeters(lon, lat, p.lon, p.lat)
            if (best == null || bestDist.compareTo(d) > 0) {
                best = p
                bestDist = d
            }
        }
        val result = if (best != null && GeoMath.haversineMeters(lon, lat, best.lon, best.lat) <= 80.0) {
            // Close enough: snap to the found place
            Place(best.lat, best.lon, best.city)
        } else if (best != null && GeoMath.haversineMeters(lon, lat, best.lon, best.lat) <= 400.0) {
            // Keep the picked point, but take the found place's address
            Place(lat, lon, best.city)
        } else {
            // Also reached when no place is usable. A null locality gives formatCoordinates a
            // null city.
            val locality = usable.firstOrNull() as Place?
            val localityName = locality?.city
            val cityName = if (localityName != null) {
                AddressParser.city(localityName)
            } else null
            val rawAddress = formatCoordinates(lat, lon, cityName)
            Place(lat, lon, rawAddress)
        }
        when (action) {
            "to" -> viewModel.selectCurrentPlace(result)
            "stop" -> viewModel.addStop(result)
            else -> viewModel.selectPlace(result, true)
        }
        viewModel.setMapPickTarget(null)
        viewModel.setSearchOpen(false)
        viewModel.setPickedAddress("")
        // The order type switches to delivery only if a search was in progress, and that flag is
        // cleared first.
        if (viewModel.getSearchInProgress().value as Boolean) {
            viewModel.getSearchInProgress().value = false
            viewModel.setOrderType("delivery")
        }
    } finally {
        viewModel.getNearestPlaceLoading().value = false
    }
}
