/*
 * Resets the failed flag. Then, only when retry is enabled, it waits 1.5 s and sets the flag if
 * VoiceAnnouncer's state is FAILED.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.map.AnnouncerState
import app.map.VoiceAnnouncer
import kotlinx.coroutines.delay

class ConnectionCheckCoroutine(
    val failedState: MutableState<Boolean>,
    val retryEnabled: MutableState<Boolean>,
) {
    suspend fun invoke() {
        failedState.value = false
        if (retryEnabled.value as Boolean) {
            delay(1500L)
            failedState.value = VoiceAnnouncer.state == AnnouncerState.FAILED
        }
    }
}
