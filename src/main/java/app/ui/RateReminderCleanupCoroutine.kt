/*
 * Loops without end, every 30 seconds dropping postponed ratings at least 20 minutes old and
 * posting a rate-reminder notification if the user is inactive.
 */
package app.ui

import android.content.Context
import app.map.AlertNotifier
import kotlinx.coroutines.delay

// Remove any tariff filter entries older than 20 minutes
suspend fun cleanupRateReminders(viewModel: OrderViewModel, context: Context) {
    delay(30_000L)
    while (true) {
        val currentTime = System.currentTimeMillis()
        // An entry stamped at 1_000_000 ms expires once currentTime reaches 2_200_000, since 20 *
        // 60 * 1000 = 1_200_000.
        val expiredKeys = viewModel.postponedRatings.value
            .filter { (_, timestamp) -> currentTime - timestamp >= 20 * 60 * 1000L }
            .keys

        if (expiredKeys.isNotEmpty()) {
            viewModel.postponedRatings.value = viewModel.postponedRatings.value - expiredKeys

            if (!AlertNotifier.isUserActive(AlertNotifier.appContext)) {
                AlertNotifier.show(
                    context = context,
                    title = "Оцените поездку",
                    text = "Напоминание: поставьте оценку водителю",
                    key = "rate-reminder",
                )
            }
        }
        delay(30_000L)
    }
}
