package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.map.AlertNotifier
import app.map.VoiceAnnouncer

/**
 * kind 0 stores alertVibration and re-runs channel setup. Any other kind stores alertVoice and
 * plays an announcement. Both write to the "allelin" preferences.
 */
class AlertToggleAction(
    val context: Context,
    val state: MutableState<Boolean>,
    val kind: Int,
) : (Boolean) -> Unit {
    override operator fun invoke(enabled: Boolean) {
        when (kind) {
            0 -> {
                state.value = enabled
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("alertVibration", enabled)
                    .apply()
                AlertNotifier.ensureChannels(context)
            }
            else -> {
                state.value = enabled
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("alertVoice", enabled)
                    .apply()
                VoiceAnnouncer.announce(context, "Голосовое сопровождение включено")
            }
        }
    }
}
