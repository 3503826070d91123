/*
 * Handles two Compose callbacks for alert-sound settings, with kind picking the branch. Kind 0
 * stores a ringtone picker's result for the alert kind waiting in selectedSound. It writes the
 * sound's URI and title to preferences, refreshes notification channels, and rebuilds soundsState
 * and the muted-kinds map held in stateHolder. Any other kind routes a permission request, and
 * there stateHolder is a result launcher.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.map.AlertNotifier
import app.map.AlertSoundKind
import app.location.appSettingsIntent
import app.settings.AlertPrefs
import permissions.*

class SoundPickerCallback(
    private val context: Context,
    private val selectedSound: MutableState<Any?>,
    private val soundsState: MutableState<Any?>,
    private val stateHolder: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Result of the ringtone picker for the pending alert kind
                val result = p1 as ActivityResult
                val kind = selectedSound.value as AlertSoundKind? ?: return Unit
                // The pending kind is cleared before the result code is checked, so a cancelled
                // picker also leaves nothing pending.
                selectedSound.value = null
                if (result.resultCode != Activity.RESULT_OK) return Unit
                val uri = result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                // The title comes from the content's "title" column, then from the last path
                // segment after its final '/', then from a fixed label; for example, a URI ending
                // in /media/42 with no title gives "42".
                val title = uri?.let {
                    runCatching {
                        context.contentResolver.query(it, arrayOf("title"), null, null, null)
                            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                    }.getOrNull()?.takeIf { it.isNotBlank() }
                        ?: it.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
                        ?: "Выбранный звук"
                }
                AlertPrefs.preferences(context).edit().apply {
                    // A null URI, as when silence is picked, is stored as "-" with a no-sound
                    // label.
                    if (uri == null) {
                        putString("alertSound_" + kind.key, "-")
                        putString("alertSoundName_" + kind.key, "Без звука")
                    } else {
                        putString("alertSound_" + kind.key, uri.toString())
                        putString("alertSoundName_" + kind.key, title)
                    }
                    apply()
                }
                AlertNotifier.ensureChannels(context)
                soundsState.value = AlertSoundKind.entries.associateWith { AlertPrefs.sound(context, it) }
                (stateHolder as MutableState<Map<AlertSoundKind, Boolean>>).value =
                    AlertSoundKind.entries.associateWith {
                        // A kind counts as muted when its stored sound is "-", which is read here
                        // from the "allelin" preferences file.
                        context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                            .getString("alertSound_" + it.key, null) == "-"
                    }
                return Unit
            }
            else -> {
                val capabilities = p1 as Map<*, *>
                selectedSound.value = hasPermission(context)
                // The order of checks matters. Permission already held goes to
                // applyPermissionState, and a requestable one is requested through the launcher.
                // Otherwise app settings open in a new task, with failures ignored.
                if (canRequestPermission(context) && hasPermission(context)) {
                    applyPermissionState(selectedSound, soundsState, context)
                } else if (canRequestPermission(context)) {
                    requestPermission(stateHolder as ManagedActivityResultLauncher<*, *>, context)
                } else {
                    soundsState.value = soundsState.value
                    runCatching { context.startActivity(context.appSettingsIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                }
                return Unit
            }
        }
    }
}
