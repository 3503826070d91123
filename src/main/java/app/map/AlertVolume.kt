/*
 * Raises one audio stream to its maximum for an alert and schedules a task that sets the old level
 * back 15 seconds later. The stream is chosen from two preference flags, and the boost counts only
 * if the volume reads back as the maximum. The pendingRestore field and the main-thread handler
 * let a newer boost of the same stream replace the queued restore.
 */
package app.map

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.util.Log

object AlertVolume {
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingRestore: RestoreVolumeTask? = null

    fun raiseAlertVolume(context: Context, fromNotification: Boolean = false): Boolean {
        val am = context.getSystemService(AudioManager::class.java) ?: return false
        // Notification-triggered alerts use the alarm stream unless alertBoostVolume is stored
        // false (default true). Otherwise alertOutput "media" picks the music stream, and any
        // other or missing value picks the notification stream.
        val stream = if (fromNotification &&
            context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                .getBoolean("alertBoostVolume", true)
        ) {
            AudioManager.STREAM_ALARM
        } else if (context
            .getSharedPreferences("allelin", Context.MODE_PRIVATE)
            .getString("alertOutput", "notification") ?: "notification" == "media"
        ) {
            AudioManager.STREAM_MUSIC
        } else {
            AudioManager.STREAM_NOTIFICATION
        }
        // Kept at least 1 even if the stream reports a maximum of 0.
        val maxVolume = am.getStreamMaxVolume(stream).coerceAtLeast(1)
        // A failed read counts as 0, which is then the level the restore sets.
        val previousVolume = runCatching { am.getStreamVolume(stream) }.getOrDefault(0)
        // If the stream is already at maximum, nothing changes and no restore is queued.
        if (previousVolume >= maxVolume) return false
        // A call that is refused or throws gives false.
        val applied = runCatching {
            am.setStreamVolume(stream, maxVolume, 0)
            am.getStreamVolume(stream) == maxVolume
        }.getOrDefault(false)
        if (!applied) {
            Log.w("AlertVolume", "громкость потока $stream не поднимается — прошивка запрещает")
            return false
        }
        // Cancels the previous restore of the same stream so only the newest one runs, 15 s after the
        // latest boost; another stream's restore still runs.
        pendingRestore?.takeIf { it.stream == stream }?.let(mainHandler::removeCallbacks)
        // The restore is posted only after a confirmed boost, carrying the level read before it.
        val restore = RestoreVolumeTask(maxVolume, am, stream, previousVolume)
        pendingRestore = restore
        mainHandler.postDelayed(restore, 15_000L)
        return true
    }
}
