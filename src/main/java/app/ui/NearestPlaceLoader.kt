package app.ui

import app.main.MainActivity
import app.map.OrderUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.allelin.core.Place

internal class NearestPlaceLoader(
    private val latitude: Double,
    private val longitude: Double,
    private val viewModel: OrderViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Waits 450 ms before geocoding, so a cancellation during the wait skips the request.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(450L)
        // Cancellation is rethrown so the coroutine stops. Any other failure is treated as no
        // results.
        val places: List<Place> = try {
            viewModel.api.geocode("$latitude,$longitude")
        } catch (th: kotlin.coroutines.cancellation.CancellationException) {
            throw th
        } catch (unused: Throwable) {
            emptyList()
        }
        // Drops places with an invalid name or a zero value in either coordinate.
        val destinationPoints: List<Place> = places.filter { place ->
            MainActivity.isValidName(place.a) && place.b != 0.0 && place.c != 0.0
        }
        // The place fields are passed in the same argument order as (longitude, latitude).
        val nearestPoint: Place? = destinationPoints.minByOrNull { place ->
            distanceMeters(longitude, latitude, place.b, place.c)
        }
        // A named place counts only within 80 m; otherwise fall back to a generic label or the coordinates.
        val string: String = if (nearestPoint != null && distanceMeters(
                longitude,
                latitude,
                nearestPoint.b,
                nearestPoint.c,
            ) <= 80.0
        ) {
            nearestPoint.a
        } else if (destinationPoints.isNotEmpty()) {
            "Точка на карте · ${OrderUtils.formatAddress(destinationPoints.first().a)}"
        } else {
            // With no usable places, the label is built from the raw coordinates.
            MainActivity.coordinatesText(longitude, latitude, null)
        }
        viewModel.setVehicleBrand(string)
    }
}
