/*
 * Reads an order's driver name through the application's api; a non-ClientApplication context, a
 * missing driver or a thrown error all give null.
 */
package app.map

import ru.allelin.client.ClientApplication
import ru.allelin.core.VoPushService

suspend fun fetchDriverName(
    svc: VoPushService,
    orderId: String,
): String? {
    val app = svc.applicationContext as? ClientApplication ?: return null
    val api = app.api
    return runCatching {
        api.getOrder(orderId).driver?.name
    }.getOrNull()
}
