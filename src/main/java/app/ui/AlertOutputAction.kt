package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.map.OrderSounds
import app.map.AlertSoundKind
import app.settings.defaultAlertOutput

/**
 * Handlers for the two output chips: each writes the state, stores it in the
 * preferences and plays the order sound; the last case resets the state to the default output.
 */
class AlertOutputAction(
    val context: Context,
    val state: MutableState<String>,
    val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Any kind other than 0 or 1 only resets the shown state. Nothing is stored and no sound
        // plays, so the saved "alertOutput" keeps its old value.
        when (kind) {
            0 -> {
                state.value = "notification"
                // Stores the value just set, so the saved key matches the chip shown.
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit().putString("alertOutput", state.value).apply()
                OrderSounds.playOrderSound(context, AlertSoundKind.ORDERS)
            }
            1 -> {
                state.value = "media"
                context.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit().putString("alertOutput", state.value).apply()
                OrderSounds.playOrderSound(context, AlertSoundKind.ORDERS)
            }
            else -> state.value = defaultAlertOutput(context)
        }
    }
}
