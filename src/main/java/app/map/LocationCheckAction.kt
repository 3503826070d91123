package app.map

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.location.isLocationEnabled
import app.location.refreshLocationState

/**
 * Обновляет состояние геолокации и сбрасывает отложенный колбэк, если геолокация выключена.
 * Возобновление экрана обрабатывает [LocationObserveAction].
 */
internal class LocationCheckAction(
    private val context: Context,
    private val granted: MutableState<Boolean>,
    private val pending: MutableState<(() -> Unit)?>,
) : (Any) -> Unit {
    /**
     * The argument must be an ActivityResult; any other type throws ClassCastException before the
     * state is refreshed.
     */
    override fun invoke(p1: Any) {
        p1 as ActivityResult
        refreshLocationState(granted, pending, context)
        // Геолокация выключена — отложенный колбэк сбрасывается
        if (!isLocationEnabled(context)) {
            // Dropping the callback means it never runs once location services are off.
            pending.value = null
        }
    }
}
