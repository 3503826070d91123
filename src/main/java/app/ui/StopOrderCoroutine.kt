package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

suspend fun stopOrderCoroutine(
    viewModel: OrderViewModel,
    text: MutableState<Any?>,
    state: MutableState<Any?>,
    onDone: c0.o_2,
) {
    // When priceRefresh is false, no state changes and onDone is never called.
    val stopEnabled = viewModel.priceRefresh.value as Boolean

    if (!stopEnabled) return

    setPendingFlag(text, true)
    state.value = "stop"
    viewModel.setRouteEditing(true)
    // Wait for the next frame before calling onDone
    withFrameNanos(ScreenFormatLambdas(6))
    runCatching { onDone.b() }
}
