/*
 * Waits briefly, reverse-geocodes the stored coordinates through viewModel.api, and passes one
 * label to viewModel.setPickedAddress. The label is the closest usable result's address, a
 * prefixed label built from the first usable result, or the formatted coordinates, in that order
 * of preference.
 */
package app.ui

import app.compose.formatCoordinates
import app.compose.isValidAddress
import app.map.OrderUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.allelin.core.Place

internal class NearestPlaceLoader(
    private val latitude: Double,
    private val longitude: Double,
    private val viewModel: OrderViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancelling during this 450 ms pause ends the task before any geocode request is made.
        delay(450L)
        val places: List<Place> = try {
            viewModel.api.geocode("$latitude,$longitude")
        } catch (th: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; every other failure becomes
            // an empty list, which leads to the coordinates label.
            throw th
        } catch (unused: Throwable) {
            emptyList()
        }
        // A latitude or longitude of exactly 0.0 counts as missing, so such results are dropped
        // along with invalid addresses.
        val destinationPoints: List<Place> = places.filter { place ->
            isValidAddress(place.address) && place.lng != 0.0 && place.lat != 0.0
        }
        val nearestPoint: Place? = destinationPoints.minByOrNull { place ->
            GeoMath.haversineMeters(longitude, latitude, place.lng, place.lat)
        }
        // A named place counts only within 80 m; otherwise fall back to a generic label or the coordinates.
        val label: String = if (nearestPoint != null && GeoMath.haversineMeters(
                longitude,
                latitude,
                nearestPoint.lng,
                nearestPoint.lat,
            ) <= 80.0
        ) {
            nearestPoint.address
        } else if (destinationPoints.isNotEmpty()) {
            "Точка на карте · ${OrderUtils.formatAddress(destinationPoints.first().address)}"
        } else {
            // Reached when geocoding failed or returned no usable result.
            formatCoordinates(latitude, longitude, null)
        }
        viewModel.setPickedAddress(label)
    }
}
