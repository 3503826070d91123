/*
 * Looks up an order's driver name but gives up after 2,500 ms, returning null on timeout.
 */
package app.map

import kotlinx.coroutines.withTimeoutOrNull
import ru.allelin.core.VoPushService

suspend fun fetchDriverNameWithTimeout(
    svc: VoPushService,
    orderId: String,
): String? = withTimeoutOrNull(2_500) {
    fetchDriverName(svc, orderId)
}
