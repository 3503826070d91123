package app.map

import android.content.Context
import k1.c_2
import L.c0_2
import app.location.hasLocationPermission

/**
 * При возобновлении экрана обновляет признак разрешения и, если оно есть,
 * вызывает отложенный колбэк.
 */
internal class LocationObserveAction(
    private val context: Context,
    private val granted: c0_2<Boolean>,
    private val pending: c0_2<(() -> Unit)?>,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        p1 as c_2
        granted.value = hasLocationPermission(context)
        if (granted.value) {
            val callback = pending.value
            // The callback is cleared before it runs, so it fires at most once even if invoking it
            // re-enters this path.
            pending.value = null
            callback?.invoke()
        }
        return ResumeEffectResult()
    }
}
