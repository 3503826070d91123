/*
 * On each screen resume, rereads the location permission into granted and, only when it is held,
 * takes the pending callback, clears it and runs it.
 */
package app.map

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.location.hasLocationPermission

/**
 * При возобновлении экрана обновляет признак разрешения и, если оно есть,
 * вызывает отложенный колбэк.
 */
internal class LocationObserveAction(
    private val context: Context,
    private val granted: MutableState<Boolean>,
    private val pending: MutableState<(() -> Unit)?>,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        p1 as LifecycleResumePauseEffectScope
        granted.value = hasLocationPermission(context)
        if (granted.value) {
            val callback = pending.value
            // Clearing before the call lets a callback that stores a new pending callback keep it
            // instead of having it wiped.
            pending.value = null
            callback?.invoke()
        }
        return ResumeEffectResult()
    }
}
