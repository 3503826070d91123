/*
 * Handles the result of creating VoiceAnnouncer's engine and moves VoiceAnnouncer's shared state
 * to READY or FAILED. On success it also selects Russian and the same audio usage as order alerts.
 * It then speaks any phrase that was queued while the engine was starting.
 */
package app.map

import android.content.Context
import android.media.AudioAttributes
import android.speech.tts.TextToSpeech
import android.util.Log
import app.settings.AlertPrefs
import java.util.Locale

/** Колбэк инициализации движка: готовность либо отказ с описанием в логе. */
internal class VoiceInitListener(private val context: Context) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            VoiceAnnouncer.state = AnnouncerState.FAILED
            // Clearing started lets the next ensureInitialized build a new engine, shutting this
            // one down first; the queued phrase is dropped.
            VoiceAnnouncer.started = false
            VoiceAnnouncer.pendingText = null
            Log.e("VoiceAnnouncer", "движок синтеза речи недоступен: $status")
            return
        }
        // A null result, whether from a missing engine or a thrown error, is neither failure code,
        // so initialization goes on.
        val languageResult = runCatching { VoiceAnnouncer.tts?.setLanguage(Locale("ru", "RU")) }.getOrNull()
        if (languageResult == TextToSpeech.LANG_MISSING_DATA ||
            languageResult == TextToSpeech.LANG_NOT_SUPPORTED
        ) {
            VoiceAnnouncer.state = AnnouncerState.FAILED
            VoiceAnnouncer.started = false
            VoiceAnnouncer.pendingText = null
            Log.e("VoiceAnnouncer", "нет русского голоса: $languageResult")
            return
        }
        // Речь идёт с тем же назначением звука, что и сигнал заказов.
        runCatching {
            VoiceAnnouncer.tts?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AlertPrefs.audioUsage(context, AlertSoundKind.ORDERS))
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build(),
            )
        }
        // READY is set before the queued phrase is spoken, so later announce calls speak directly
        // instead of queuing.
        VoiceAnnouncer.state = AnnouncerState.READY
        // Фраза, пришедшая во время инициализации, добирается здесь.
        VoiceAnnouncer.pendingText?.let { text ->
            VoiceAnnouncer.pendingText = null
            VoiceAnnouncer.tts?.let { tts ->
                runCatching { tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "allelin") }
            }
        }
    }
}
