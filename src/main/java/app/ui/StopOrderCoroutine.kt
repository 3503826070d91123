/*
 * When priceRefresh is true, passes text and true to setPendingFlag, sets state to "stop", turns
 * on route editing, and after the next frame requests focus.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun stopOrderCoroutine(
    viewModel: OrderViewModel,
    text: MutableState<Any?>,
    state: MutableState<Any?>,
    onDone: FocusRequester,
) {
    val stopEnabled = viewModel.priceRefresh.value as Boolean

    if (!stopEnabled) return

    setPendingFlag(text as MutableState<Boolean>, true)
    state.value = "stop"
    viewModel.setRouteEditing(true)
    // Wait for the next frame before calling onDone
    withFrameNanos(ScreenFormatLambdas(6))
    // Any exception from requestFocus, such as one from a requester not yet attached, is
    // swallowed.
    runCatching { onDone.requestFocus() }
}
