package app.ui

import androidx.compose.runtime.MutableState

fun resetStateCoroutine(
    viewModel: OrderViewModel,
    text: MutableState<Any?>,
    state: MutableState<Any?>,
) {
    val section = viewModel.getOrderSheetSection()
    val isWish = section == "wish"

    // Any section other than "wish" clears both values. With "wish" under TAXI, both are kept.
    if (!isWish) {
        text.value = null
        state.value = null
    } else if (viewModel.serviceType != "TAXI") {
        // Outside the taxi service the comment sheet is closed
        if (state.value == MessageKind.COMMENT) {
            text.value = null
            state.value = null
        }
    }
}
