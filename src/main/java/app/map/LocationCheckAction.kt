package app.map

import android.content.Context
import e.a_2
import L.c0_2
import app.location.isLocationEnabled
import app.location.refreshLocationState

/**
 * Обновляет состояние геолокации и сбрасывает отложенный колбэк, если геолокация выключена.
 * Возобновление экрана обрабатывает [LocationObserveAction].
 */
internal class LocationCheckAction(
    private val context: Context,
    private val granted: c0_2<Boolean>,
    private val pending: c0_2<(() -> Unit)?>,
) : (Any) -> Unit {
    /**
     * The argument must be an a_2; any other type throws ClassCastException before the state is
     * refreshed.
     */
    override fun invoke(p1: Any) {
        p1 as a_2
        refreshLocationState(granted, pending, context)
        // Геолокация выключена — отложенный колбэк сбрасывается
        if (!isLocationEnabled(context)) {
            // Dropping the callback means it never runs once location services are off.
            pending.value = null
        }
    }
}
