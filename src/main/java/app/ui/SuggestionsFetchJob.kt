/*
 * Fetches address suggestions for one query after a debounce, keeping requests at least
 * retryDelayMs apart. It stops if the search text changed while it waited. Results are stored only
 * if they still match the current query, and failures go to setError.
 */
package app.ui

import android.app.Application
import app.compose.isValidAddress
import kotlinx.coroutines.delay

class SuggestionsFetchJob(
    private val viewModel: OrderViewModel,
    private val query: String
) {
    suspend fun fetch() {
        delay(viewModel.debounceMs)
        // Keep consecutive requests at least retryDelayMs apart.
        val elapsedSinceLastRequest = System.currentTimeMillis() - viewModel.lastSyncTime
        // With retryDelayMs 1000 and 300 ms elapsed, it waits another 700 ms. A negative elapsed
        // value skips the wait.
        if (elapsedSinceLastRequest >= 0 && elapsedSinceLastRequest < viewModel.retryDelayMs) {
            delay(viewModel.retryDelayMs - elapsedSinceLastRequest)
        }
        if (viewModel.searchQuery.value != query) return

        viewModel.lastSyncTime = System.currentTimeMillis()
        // The search centre is the last device location first, then fromPlace, then the view
        // model's coordinates.
        val center = runCatching { GeoMath.lastLocation(viewModel.getApplication<Application>()) }.getOrNull()
            ?: viewModel.fromPlace?.let { it.latitude to it.longitude }
            ?: (viewModel.latitude to viewModel.longitude)
        val result = runCatching {
            viewModel.api.searchPlaces(query.trim(), center.first, center.second)
        }
        result.getOrNull()?.let { places ->
            if (viewModel.searchQuery.value == query) {
                viewModel.searchResults.value = places.filter { isValidAddress(it.address) }
            }
        }
        result.exceptionOrNull()?.let {
            viewModel.setError(it.message ?: "Подсказки адресов недоступны")
        }
    }
}
