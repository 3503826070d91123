/*
 * Fills in a starting place for a coordinate by reverse-geocoding it and retrying once if the
 * answer is empty. The result is selected only while fromPlace is null and fromAddress is blank.
 */
package app.ui

import app.compose.formatCoordinates
import app.compose.isValidAddress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import ru.allelin.core.Place

suspend fun OrderViewModel.loadNearbyPlaces(latitude: Double, longitude: Double) {
            var items = requestNearbyPlaces(longitude, latitude)
            if (items.isEmpty()) {
                // Немного ждём и повторяем.
                delay(1200)
                items = requestNearbyPlaces(longitude, latitude)
            }
            // Only the name of the nearest valid result is used and the point stays the input.
            // With no usable result, the formatted coordinates become the name.
            val place = items
                .filter { isValidAddress(it.name) && it.latitude != 0.0 && it.longitude != 0.0 }
                .minByOrNull { GeoMath.haversineMeters(longitude, latitude, it.longitude, it.latitude) }
                ?.let { Place(latitude, longitude, it.name) }
                ?: Place(latitude, longitude, formatCoordinates(latitude, longitude, null))
            if (fromPlace == null && fromAddress.isBlank()) {
                selectPlace(place, false)
            }
        }

// Запрос мест по точке "долгота,широта"; при ошибке (кроме отмены) — пустой список
suspend fun OrderViewModel.requestNearbyPlaces(longitude: Double, latitude: Double): List<Place> =
    try {
        api.geocode("$longitude,$latitude")
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops. Other failures give the empty
        // list that triggers the retry.
        throw e
    } catch (e: Throwable) {
        emptyList()
    }
