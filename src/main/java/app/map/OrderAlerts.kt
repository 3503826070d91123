package app.map

import android.content.Context
import android.net.Uri
import app.settings.AlertPrefs
import android.app.Application

/** What the passenger reads and hears when their order reaches [status]; null for a status that says nothing. */
fun orderStatusText(status: String, driverName: String?): String? = when (status) {
    "ASSIGNED" -> if (driverName.isNullOrBlank()) "Водитель назначен" else "Водитель $driverName принял заказ"
    "ARRIVING" -> "Водитель едет к вам"
    "WAITING" -> "Водитель ожидает вас"
    "IN_PROGRESS" -> "Поездка началась"
    "COMPLETED" -> "Поездка завершена"
    "CANCELLED" -> "Заказ отменён"
    else -> null
}

/** The alerts of an order that changed its status: notification, sound and voice, once per status. */
object OrderAlerts {
    /** Order id -> the last status alerted, shared by the state polling and the push messages. */
    private val alerted = HashMap<String, String>()

    fun orderChanged(app: Application, orderId: String, number: Int?, status: String, text: String) {
        synchronized(alerted) {
            if (alerted[orderId] == status) return
            alerted[orderId] = status
        }
        AlertNotifier.show(app, if (number != null && number > 0) "Заказ №$number" else "Example Rides", text, "order-$orderId")
        // The notification stays quiet while the app is in front: the app plays the sound itself.
        if (AlertNotifier.isUserActive(app)) playStatusSound(app, status)
        VoiceAnnouncer.announce(app, text)
    }

    /** The driver's arrival repeats three times, the driver's assignment is loud, the end of the trip calls for the rating. */
    private fun playStatusSound(app: Application, status: String) {
        val uri = AlertPrefs.soundUri(app, AlertSoundKind.ORDERS)
        if (uri == Uri.EMPTY) return
        when (status) {
            "WAITING" -> OrderSounds.playAlert(app, uri, { OrderSounds.lastAlertTime }, { OrderSounds.lastAlertTime = it }, repeats = 3, boostVolume = true)
            "ASSIGNED" -> OrderSounds.playAlert(app, uri, { OrderSounds.lastAlertTime }, { OrderSounds.lastAlertTime = it }, boostVolume = true)
            "COMPLETED" -> OrderSounds.playAlert(app, uri, { OrderSounds.lastPromptTime }, { OrderSounds.lastPromptTime = it })
            else -> OrderSounds.playAlert(app, uri, { OrderSounds.lastSoundTime }, { OrderSounds.lastSoundTime = it })
        }
    }
}
