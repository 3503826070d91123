/*
 * Posts notifications for dispatcher events and keeps the channels they go to. show sorts each
 * event by its key prefix into message, air, order, preliminary or AUTO kinds. It then drops or
 * silences the event depending on whether the user is in the app, removes repeats through
 * recentAlerts, and posts it on one of three channels from createChannels. createChannels rebuilds
 * those channels under a version number kept in preferences whenever the sound/vibration signature
 * changes or the trips channel is missing. show posts with tag key and id 0, which is what cancel
 * removes.
 */
package app.map

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import app.settings.alertChannelSignature
import app.settings.alertSoundUri
import app.settings.alertUsage
import app.settings.appPrefs
import app.settings.fallbackSoundUri
import ru.allelin.client.R

// ===== Уведомления о событиях диспетчера =====

internal object AlertNotifier {
    /**
     * Maps a dedup key to the "title NUL text" signature and the time it was last posted, in ms.
     * It is read and written only inside synchronized(recentAlerts), in show and cancel.
     */
    val recentAlerts = linkedMapOf<String, Pair<String, Long>>()

    // Каналы пересоздаются под новой версией, когда меняется подпись настроек звука/вибрации:
    // настройки канала Android фиксирует sticky, иначе выбор мелодии не применялся бы.
    @Synchronized
    fun createChannels(context: Context, nm: NotificationManager, forceRecreate: Boolean): Triple<String, String, String> {
        // When this differs from the stored "alertChannelSig", the channels are rebuilt under a
        // new version.
        val signature = alertChannelSignature(context)
        val currentTrips = "allelin_trips_v" +
            context.getSharedPreferences("allelin", Context.MODE_PRIVATE).getInt("alertChannelVersion", 1)
        // Only the trips channel is checked here; a deleted chat or preliminary channel alone does
        // not trigger a rebuild.
        val missing = nm.getNotificationChannel(currentTrips) == null
        // Fast path: nothing is forced, the channel exists and the settings are unchanged, so the
        // current ids are returned without touching any channel.
        if (!forceRecreate && !missing && appPrefs(context).getString("alertChannelSig", null) == signature) {
            return Triple(
                currentTrips,
                "allelin_chat_v" + context.getSharedPreferences("allelin", Context.MODE_PRIVATE).getInt("alertChannelVersion", 1),
                "allelin_preliminary_v" + context.getSharedPreferences("allelin", Context.MODE_PRIVATE).getInt("alertChannelVersion", 1)
            )
        }
        // Example: with a stored version of 3, the new ids end in "_v4". The bump is written
        // before the channels are created.
        val oldVersion = appPrefs(context).getInt("alertChannelVersion", 1)
        val newVersion = appPrefs(context).getInt("alertChannelVersion", 1) + 1
        appPrefs(context).edit().putInt("alertChannelVersion", newVersion).apply()
        // Старые версии каналов (текущая и предыдущая) удаляются.
        for (version in listOf(oldVersion, oldVersion - 1).filter { it > 0 }.distinct()) {
            // Example: with oldVersion 3, the v3 and v2 channels are deleted; with oldVersion 1,
            // only v1 is deleted, because 0 is filtered out.
            nm.deleteNotificationChannel("allelin_trips_v$version")
            nm.deleteNotificationChannel("allelin_chat_v$version")
            nm.deleteNotificationChannel("allelin_preliminary_v$version")
        }
        // The usage comes from settings per kind. The preliminary channel reuses these order
        // attributes.
        val orderAttributes = AudioAttributes.Builder()
            .setUsage(alertUsage(context, AlertSoundKind.ORDERS))
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val chatAttributes = AudioAttributes.Builder()
            .setUsage(alertUsage(context, AlertSoundKind.CHAT))
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // The unversioned reserve channel is created only once. Nothing here deletes or updates
        // it, so it keeps the sound it was first given.
        if (nm.getNotificationChannel("allelin_trips") == null) {
            val reserve = NotificationChannel("allelin_trips", "Заказы (резервный)", NotificationManager.IMPORTANCE_HIGH)
            reserve.description = "Резервный канал: используется, если уведомление пришло без данных"
            reserve.setSound(fallbackSoundUri(context, AlertSoundKind.ORDERS), orderAttributes)
            nm.createNotificationChannel(reserve)
        }
        // One vibration setting, on by default, applies to all three channels.
        val vibration = appPrefs(context).getBoolean("alertVibration", true)
        val tripsId = "allelin_trips_v$newVersion"
        val chatId = "allelin_chat_v$newVersion"
        val preliminaryId = "allelin_preliminary_v$newVersion"
        // The long-order setting overrides the chosen order sound with the bundled raw resource.
        // Otherwise Uri.EMPTY from settings becomes null, which gives a channel with no sound.
        val orderSound: Uri? = if (appPrefs(context).getBoolean("alertLongOrder", false)) {
            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.long_order)
        } else {
            alertSoundUri(context, AlertSoundKind.ORDERS).takeUnless { it == Uri.EMPTY }
        }
        val trips = NotificationChannel(tripsId, "Заказы", NotificationManager.IMPORTANCE_HIGH)
        trips.description = "Новый заказ, AUTO-предложение и переход в работу"
        // The pattern is in ms and alternates off/on from a 0 ms start: three pulses with 90 ms
        // gaps.
        trips.vibrationPattern = longArrayOf(0L, 220L, 90L, 220L, 90L, 260L)
        trips.enableVibration(vibration)
        trips.enableLights(true)
        trips.setSound(orderSound, orderAttributes)
        nm.createNotificationChannel(trips)
        val chat = NotificationChannel(chatId, "Сообщения", NotificationManager.IMPORTANCE_HIGH)
        chat.description = "Сообщения в чате пассажира, водителя и поддержки"
        chat.vibrationPattern = longArrayOf(0L, 120L)
        chat.enableVibration(vibration)
        chat.enableLights(true)
        val chatSound = alertSoundUri(context, AlertSoundKind.CHAT)
        chat.setSound(if (chatSound == Uri.EMPTY) null else chatSound, chatAttributes)
        nm.createNotificationChannel(chat)
        val preliminary = NotificationChannel(preliminaryId, "Предзаказы", NotificationManager.IMPORTANCE_HIGH)
        preliminary.description = "Вопрос по предварительному заказу: успеваете ли выполнить"
        preliminary.vibrationPattern = longArrayOf(0L, 300L, 120L, 300L, 120L, 450L)
        preliminary.enableVibration(vibration)
        preliminary.enableLights(true)
        val preliminarySound = alertSoundUri(context, AlertSoundKind.PRELIMINARY)
        preliminary.setSound(if (preliminarySound == Uri.EMPTY) null else preliminarySound, orderAttributes)
        nm.createNotificationChannel(preliminary)
        // The signature is saved only after all three channels exist. If any step above throws,
        // the old signature stays, and the next call rebuilds again under another version.
        appPrefs(context).edit().putString("alertChannelSig", signature).apply()
        // Only the trips and preliminary channels ask to bypass Do Not Disturb; chat does not.
        enableDndBypass(nm, listOf(tripsId, preliminaryId))
        return Triple(tripsId, chatId, preliminaryId)
    }

    /**
     * Does nothing without notification policy access. A failed access query counts as no access.
     */
    @JvmStatic
    fun enableDndBypass(nm: NotificationManager, ids: List<String>) {
        val access = runCatching { nm.isNotificationPolicyAccessGranted }.getOrDefault(false)
        if (!access) return
        for (id in ids) {
            val channel = nm.getNotificationChannel(id)
            // Channels that are absent or already bypass DND are skipped. A failure on one channel
            // is logged and the loop moves on to the next.
            if (channel != null && !channel.canBypassDnd()) {
                runCatching { channel.setBypassDnd(true); nm.createNotificationChannel(channel) }
                    .onFailure { Log.w("RideAlerts", "DND bypass для $id не включён", it) }
            }
        }
    }

    /** Снимает уведомление по тегу события — когда оно больше не актуально. */
    fun cancel(context: ContextWrapper, tag: String) {
        // Dropping the dedup entry lets the same text for this tag be posted again at once.
        synchronized(recentAlerts) { recentAlerts.remove(tag) }
        // Id 0 matches show's notify(key, 0, …). Notifications posted without a key use a fixed id
        // and are not reached here.
        runCatching { context.getSystemService(NotificationManager::class.java)?.cancel(tag, 0) }
    }

    /** Контекст приложения, сохранённый при последнем показе уведомления; null, пока уведомлений не было. */
    @JvmField
    @Volatile
    var appContext: Context? = null

    /** Пользователь реально смотрит приложение: экран включён, не заблокирован, процесс на переднем плане. */
    fun isUserActive(context: Context?): Boolean {
        // With a null context the screen and lock checks are skipped, and only the process
        // importance decides.
        if (context != null) {
            val powerManager = context.getSystemService(PowerManager::class.java)
            if (powerManager != null && !powerManager.isInteractive) return false
            val keyguardManager = context.getSystemService(KeyguardManager::class.java)
            if (keyguardManager != null && keyguardManager.isKeyguardLocked) return false
        }
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        // Lower importance values mean more important, so only a foreground process (or higher)
        // counts as active.
        return appProcessInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
    fun show(context: Context, title: String?, text: String, key: String?, silentStatus: Boolean = false, channelBitmap: android.graphics.Bitmap? = null, detailLine: String? = null, summaryOverride: Boolean = false) {
        // Stored on every call, before any early return.
        appContext = context.applicationContext
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        val channels = createChannels(context, nm, false)
        // Examples: "chat" or "news-7" is a message; "order-5" is an order alert; a null key
        // matches no kind and falls to the trips channel.
        val messageKeys = setOf("chat", "desk", "news")
        val isMessage = key in messageKeys ||
            listOf("chat-", "desk-", "news-").any { key?.startsWith(it) == true }
        val isAir = key == "air" || key?.startsWith("air-") == true
        val isOrderAlert = key == "order" || key?.startsWith("order-") == true
        val isPreliminary = key?.startsWith("prelim-") == true
        val isAuto = key?.startsWith("auto-") == true
        // AUTO offers use request code 1, so their PendingIntent with the "wake_order" extra stays
        // separate from the normal one with code 0. FLAG_UPDATE_CURRENT refreshes the extras of
        // the matching intent.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if (isAuto) putExtra("wake_order", true) }
            ?.let {
                PendingIntent.getActivity(
                    context, if (isAuto) 1 else 0, it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        // Статусное уведомление (silentStatus) — постоянное, без звука и без оценки активности пользователя.
        val userActive = !silentStatus && isUserActive(context)
        // Пока пользователь смотрит приложение, эфир, заказы и AUTO-предложения уведомлением не дублируются.
        if (userActive && (isAir || isOrderAlert || isAuto)) return
        // Дедуп: один и тот же key+title+text в пределах 5 с — дубль, гасим.
        val dedupKey = key ?: "fallback"
        // The NUL separator keeps ("a", "bc") and ("ab", "c") apart; a null title becomes the text
        // "null".
        val dedupSig = "$title\u0000$text"
        val now = System.currentTimeMillis()
        synchronized(recentAlerts) {
            val last = recentAlerts[dedupKey]
            // Example: the same key and text at t=0 and t=3000 ms drops the second; at t=6000 ms
            // it posts and the time is refreshed. Events skipped earlier for an active user are
            // never recorded.
            if (last != null && last.first == dedupSig && now - last.second < 5_000L) return
            recentAlerts[dedupKey] = dedupSig to now
            // Pruning runs only past 100 entries and removes entries older than 30 s, so a burst
            // of recent keys can keep the map above 100.
            if (recentAlerts.size > 100) recentAlerts.entries.removeAll { now - it.value.second > 30_000L }
        }

        // Per-type звуки: «-» в настройках = тихое уведомление (только иконка/баннер), БЕЗ
        // звука и вибрации. Чат — отвязан от order-канала (свой «alertSound_chat»).
        val sp = context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
        // These setting keys are read straight from the "allelin" preferences; the value "-" marks
        // that kind as silent.
        val soundKey = when {
            isMessage -> "alertSound_chat"
            isPreliminary -> "alertSound_preliminary"
            else -> "alertSound_order"
        }
        val silentByPref = sp.getString(soundKey, null) == "-"
        val loudNow = System.currentTimeMillis()
        // The time of the last loud air alert is kept in preferences, so the 20 s throttle also
        // holds across restarts.
        val lastLoudAir = sp.getLong("alertLoudAirAt", 0L)
        // && binds before ||. Example: an air event 15 s after the last loud one posts silently,
        // while one at 25 s alerts. A status notification or a "-" setting never alerts.
        val alert = !silentStatus && !silentByPref &&
            // AUTO-предложение оповещает всегда; громкий эфир — не чаще раза в 20 с.
            (isAuto || !userActive && (isMessage || isPreliminary || isOrderAlert || isAir && loudNow - lastLoudAir > 20_000L))
        // The throttle time moves only when an air event actually alerts.
        if (alert && isAir) {
            sp.edit().putLong("alertLoudAirAt", loudNow).apply()
        }
        // Volume is raised only for alerting notifications; the setting is on by default.
        if (alert && sp.getBoolean("alertBoostVolume", true)) AlertVolume.raiseAlertVolume(context, fromNotification = true)
        // The channel of this notification's kind among the three ids of createChannels.
        fun channelOf(ids: Triple<String, String, String>) = when {
            isMessage -> ids.second
            isPreliminary -> ids.third
            else -> ids.first
        }
        val channelId = channelOf(channels)
        // Содержимое скрывается на экране блокировки: там показывается обобщённая публичная версия.
        val summary = summaryOverride || isMessage

        // A non-alerting notification is posted silent and alerts at most once. A status
        // notification is ongoing and not auto-cancelled. Priority goes MAX for alerts, HIGH for
        // messages or an inactive user, and LOW otherwise.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(!silentStatus)
            .setOngoing(silentStatus)
            .setOnlyAlertOnce(!alert)
            .setSilent(!alert)
            .setPriority(
                if (silentStatus) NotificationCompat.PRIORITY_DEFAULT
                else when { alert -> NotificationCompat.PRIORITY_MAX; isMessage || !userActive -> NotificationCompat.PRIORITY_HIGH; else -> NotificationCompat.PRIORITY_LOW }
            )
            .setCategory(
                if (silentStatus) NotificationCompat.CATEGORY_STATUS
                else if (isMessage) NotificationCompat.CATEGORY_MESSAGE else if (alert) NotificationCompat.CATEGORY_CALL else NotificationCompat.CATEGORY_ALARM
            )
            .setContentIntent(intent)
            .setVisibility(if (summary) NotificationCompat.VISIBILITY_PRIVATE else NotificationCompat.VISIBILITY_PUBLIC)
        // On the lock screen the real title and text are replaced by this fixed public version.
        if (summary) {
            builder.setPublicVersion(
                NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle("Example Rides")
                    .setContentText(if (isMessage) "Новое сообщение" else "Обновление по поездке")
                    .build()
            )
        }
        if (channelBitmap != null) builder.setLargeIcon(channelBitmap)
        if (!detailLine.isNullOrBlank()) builder.setSubText(detailLine)
        // AUTO: full-screen intent, уведомление снимается через 45 с.
        if (alert && isAuto && !userActive && intent != null) {
            // The full-screen intent needs a PendingIntent, and the notification is removed after
            // 45 s.
            builder.setFullScreenIntent(intent, true).setTimeoutAfter(45_000L)
        }
        var notification = builder.build()
        // Самопроверка поставки: канал мог исчезнуть между createChannels и notify.
        if (nm.getNotificationChannel(notification.channelId) == null) {
            // Recreation is forced here, under new ids, so the notification moves to the new channel
            // of its kind. Only a thrown exception stops the notification, with an error logged.
            val recreated = runCatching { createChannels(context, nm, forceRecreate = true) }.getOrNull()
            if (recreated == null) { Log.e("RideAlerts", "нет канала ${notification.channelId} — уведомление не покажется"); return }
            // The same builder is rebuilt with the new id of the same kind; every other setting is
            // kept.
            notification = builder.setChannelId(channelOf(recreated)).build()
        }
        runCatching {
            // Without a key, a fixed id is used, so each keyless notification replaces the
            // previous one. Failures to post are logged.
            if (key != null) nm.notify(key, 0, notification) else nm.notify(-810_663_849, notification)
        }.onFailure { Log.e("RideAlerts", "не удалось показать уведомление", it) }
    }

    /** Идемпотентно гарантирует каналы уведомлений. */
    fun ensureChannels(context: Context) {
        // Without a NotificationManager nothing happens. When nothing has changed, createChannels
        // takes its fast path.
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        createChannels(context, nm, false)
    }
}
