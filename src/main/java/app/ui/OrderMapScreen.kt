package app.ui

import androidx.compose.runtime.MutableState

/** Sets a screen's flag (a sheet or dialog shown, a pick pending). */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
