/*
 * Runs one debounced address search, asks the API for places near a chosen center and shows the
 * valid ones in the suggestion list that still holds the searched text. A request is stale once
 * searchSeq no longer equals its requestId, and a stale request changes neither errors nor status.
 * Results are cached under key even when they are not shown.
 */
package app.ui

import android.app.Application
import app.compose.isValidAddress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class AddressSuggestJob(
    private val viewModel: OrderViewModel,
    private val requestId: Int,
    private val query: String,
    private val key: String,
    private val direction: String,
    private val address: String,
) {
    suspend fun run() {
        try {
            delay(viewModel.debounceMs)
            // Keep at least retryDelayMs between two searches
            val elapsedMs = System.currentTimeMillis() - viewModel.lastSyncTime
            // A negative elapsed time skips the wait. For example, with retryDelayMs 1000 and
            // elapsed 300, the job waits 700 ms more.
            if (elapsedMs >= 0 && elapsedMs < viewModel.retryDelayMs) {
                delay(viewModel.retryDelayMs - elapsedMs)
            }
            // A newer request has moved searchSeq on, so this one stops before it touches
            // lastSyncTime or the network.
            if (requestId != viewModel.searchSeq) return
            viewModel.lastSyncTime = System.currentTimeMillis()
            // Center falls back from the device's last location, to the from place, to the current latitude and
            // longitude.
            val center = runCatching { GeoMath.lastLocation(viewModel.getApplication<Application>()) }.getOrNull()
                ?: viewModel.getFromPlace()?.let { Pair(it.lat, it.lng) }
                ?: Pair(viewModel.getLatitude(), viewModel.getLongitude())
            val loaded = viewModel.api.searchPlaces(query, center.first, center.second).filter { isValidAddress(it.address) }
            viewModel.searchCache[key] = loaded
            // Any direction other than "from" or "to" goes to the stop list.
            when (direction) {
                "from" -> if (viewModel.getFromAddress() == address) viewModel.fromSuggestions.value = loaded
                "to" -> if (viewModel.getToAddress() == address) viewModel.toSuggestions.value = loaded
                else -> if (viewModel.stopQuery.value == address) viewModel.stopSuggestions.value = loaded
            }
            viewModel.setError("")
        } catch (error: CancellationException) {
            // Rethrown so that cancelling the job does not show up as an error message.
            throw error
        } catch (error: Throwable) {
            if (requestId == viewModel.searchSeq) {
                viewModel.setError(error.message ?: "Подсказки адресов недоступны")
            }
        } finally {
            // The status is cleared only while it still names this direction, so a newer search's
            // status stays.
            if (requestId == viewModel.searchSeq && viewModel.searchStatus.value == direction) {
                viewModel.setSearchStatus("")
            }
        }
    }
}
