/*
 * Watches the session in a loop that lasts while the given scope is active, pausing five seconds
 * between passes.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Every 5 seconds: logs out on an expired session, otherwise refreshes the state
class SessionWatchdogCoroutine(
    private val viewModel: OrderViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            if (viewModel.isLoggedIn()) {
                val api = viewModel.api
                if (api.expired.value) {
                    // Cleared first so the next pass does not repeat the logout for the same
                    // expiry.
                    api.expired.value = false
                    viewModel.logout()
                    viewModel.setError("Сессия истекла. Войдите снова")
                }
            }
            // Rechecked because the logout above changes it, so no refresh runs right after a
            // logout.
            if (viewModel.isLoggedIn()) {
                viewModel.refreshState()
            }
            delay(5_000)
        }
    }
}
