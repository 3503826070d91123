package ru.allelin.core

import android.app.Application
import app.map.AlertNotifier
import app.map.OrderAlerts
import app.map.fetchDriverNameWithTimeout
import app.map.orderStatusText
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking

/**
 * The push messages of the ride server. An order status push (data "orderId", "status", optional
 * "number" and "driverName") alerts like a change seen by the state polling; any other push shows its
 * "title"/"body" (or its notification part) under its "key".
 */
class VoPushService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val orderId = data["orderId"]
        val status = data["status"]
        if (orderId != null && status != null && data["body"] == null) {
            // A push may arrive before the order shows its driver: the name is looked up, at most 2.5 s.
            val driverName = data["driverName"]
                ?: if (status == "ASSIGNED") runBlocking { fetchDriverNameWithTimeout(this@VoPushService, orderId) } else null
            val text = orderStatusText(status, driverName) ?: return
            OrderAlerts.orderChanged(applicationContext as Application, orderId, data["number"]?.toIntOrNull(), status, text)
            return
        }
        val text = data["body"] ?: message.notification?.body ?: return
        val title = data["title"] ?: message.notification?.title
        AlertNotifier.show(this, title, text, data["key"] ?: orderId?.let { "order-$it" })
    }
}
