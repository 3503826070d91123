package app.map

import android.content.Context
import android.speech.tts.TextToSpeech

/**
 * Озвучивание вслух штатным системным синтезатором речи на русском.
 *
 * [TextToSpeech] создаётся лениво: первый вызов [announce] может прийти раньше
 * готовности — тогда фраза запоминается и добирается в колбэке инициализации.
 */
internal object VoiceAnnouncer {
    var tts: TextToSpeech? = null
    var started = false
    var pendingText: String? = null
    var state = AnnouncerState.UNKNOWN

    /**
     * Synchronized so that two concurrent first calls create only one engine.
     */
    @Synchronized
    fun ensureInitialized(context: Context) {
        if (started) return
        started = true
        // В движок и колбэк передаётся только контекст приложения.
        val appContext = context.applicationContext
        // An engine that failed is shut down before the next one replaces it.
        tts?.let { runCatching { it.shutdown() } }
        tts = TextToSpeech(appContext, VoiceInitListener(appContext))
    }

    /** Разовая фраза: движок поднимается по первому запросу. */
    fun announce(context: Context, text: String?) {
        // Voice is off by default, so with the preference unset nothing is spoken.
        if (!context.getSharedPreferences("allelin", Context.MODE_PRIVATE).getBoolean("alertVoice", false)) {
            return
        }
        ensureInitialized(context)
        when (state) {
            AnnouncerState.READY ->
                tts?.let { runCatching { it.speak(text, TextToSpeech.QUEUE_FLUSH, null, "allelin") } }
            AnnouncerState.FAILED -> Unit
            // Only the latest phrase during initialization is kept; an earlier one is overwritten.
            AnnouncerState.UNKNOWN -> pendingText = text
        }
    }
}
