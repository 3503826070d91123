/*
 * Plays order sounds through one shared MediaPlayer kept in player: each new alert or order sound
 * stops and releases the previous one, then builds its own through createPlayer. playAlert
 * throttles by a caller-supplied last play time, stays silent in silent ringer mode, picks the
 * volume and hands replay counting to LoopCompletionListener. playOrderSound plays a sound once
 * and reports whether playback started.
 */
package app.map

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import app.settings.AlertPrefs
import kotlin.jvm.internal.Ref

/** Звуковые сигналы о заказах. */
internal object OrderSounds {
    @JvmField var player: MediaPlayer? = null
    @JvmField var lastSoundTime = 0L
    @JvmField var lastPromptTime = 0L
    @JvmField var lastAlertTime = 0L

    fun playAlert(
        application: Application,
        uri: Uri,
        lastTime: () -> Long,
        onPlay: (Long) -> Unit,
        repeats: Int = 1,
        boostVolume: Boolean = false,
        kind: AlertSoundKind = AlertSoundKind.ORDERS,
    ) {
        // В беззвучном режиме сигнал не играет.
        val audioManager = application.getSystemService(AudioManager::class.java)
        if (audioManager?.ringerMode == AudioManager.RINGER_MODE_SILENT) return
        val now = SystemClock.elapsedRealtime()
        // Throttle: with a last play at 10_000 ms and now at 11_000 ms, the 1_000 ms gap is under
        // ALERT_MIN_INTERVAL_MS, so nothing plays; elapsedRealtime is monotonic, so clock changes
        // do not affect the gap.
        if (now - lastTime() < ALERT_MIN_INTERVAL_MS) return
        // The time is recorded before any player is built, so an alert that then fails to play
        // still starts a new interval.
        onPlay(now)

        player?.run {
            runCatching { stop() }
            runCatching { release() }
        }
        player = null
        // Short-circuiting runs AlertVolume.raiseAlertVolume only when boostVolume is set and the
        // stored preference, true by default, allows it; the alert counts as boosted only if that
        // call returns true.
        val boostedAlert = boostVolume &&
            application.getSharedPreferences("allelin", Context.MODE_PRIVATE).getBoolean("alertBoostVolume", true) &&
            AlertVolume.raiseAlertVolume(application)
        // Повтор или поднятая громкость — плеер на полной громкости.
        val usePlayer = createPlayer(
            application,
            uri,
            if (repeats <= 1 && !boostedAlert) AlertPrefs.volume(application) else 1.0f,
            kind,
        )
        if (usePlayer != null) {
            val loopsLeft = Ref.IntRef()
            // Total number of plays: repeats 3 plays three times, because the listener replays
            // while the counter is above 1; repeats of 0 or less plays once.
            loopsLeft.element = if (repeats < 1) 1 else repeats
            usePlayer.setOnCompletionListener(LoopCompletionListener(loopsLeft))
            runCatching {
                usePlayer.start()
                // Kept so that the next alert or order sound stops it.
                player = usePlayer
            }.onFailure {
                runCatching { usePlayer.release() }
            }
        }
    }

    private fun createPlayer(
        context: Context,
        uri: Uri,
        volumeVal: Float,
        kind: AlertSoundKind,
    ): MediaPlayer? {
        // Audio attributes go on before the data source and prepare; prepare is synchronous, so an
        // unreadable uri ends in onFailure.
        val next = MediaPlayer()
        return runCatching {
            next.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AlertPrefs.audioUsage(context, kind))
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
            next.setDataSource(context, uri)
            next.setVolume(volumeVal, volumeVal)
            next.setOnErrorListener { mp, _, _ ->
                runCatching { mp.release() }
                false
            }
            next.prepare()
            next
        }
            .onFailure { error ->
                Log.e("OrderSounds", "не удалось открыть $uri", error)
                // Any failure releases the half-built player and yields null, so callers only get
                // a prepared player.
                runCatching { next.release() }
            }
            .getOrNull()
    }

    /** Минимальный интервал между сигналами. */
    private const val ALERT_MIN_INTERVAL_MS = 1_500L

    /**
     * Разовое воспроизведение звука выбранного вида: прежний плеер останавливается,
     * новый запоминается до следующего вызова.
     */
    fun playOrderSound(context: Context, kind: AlertSoundKind): Boolean {
        // The field is cleared before the old player is stopped, so it does not keep a player this
        // method is releasing.
        val previous = player
        player = null
        previous?.run {
            runCatching { stop() }
            runCatching { release() }
        }
        val uri = AlertPrefs.soundUri(context, kind)
        // Uri.EMPTY is treated as no sound for this kind and reported as false.
        if (uri == Uri.EMPTY) return false
        val next = createPlayer(context, uri, AlertPrefs.volume(context), kind) ?: return false
        next.setOnCompletionListener { mp -> runCatching { mp.release() } }
        // A start failure releases the player and returns false with player left null.
        val started = runCatching { next.start() }.onFailure { runCatching { next.release() } }.isSuccess
        if (!started) return false
        player = next
        return true
    }
}
