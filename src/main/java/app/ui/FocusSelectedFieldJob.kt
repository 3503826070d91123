package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
class FocusSelectedFieldJob(
    private val selectedFieldState: MutableState<*>,
    private val hintFocus: FocusRequester,
    private val hintRequester: BringIntoViewRequester,
    private val commentFocus: FocusRequester,
    private val commentRequester: BringIntoViewRequester,
) {
    suspend fun run() {
        // Stops when nothing is selected. selectedFieldState must hold a MessageKind, or the cast throws.
        val selected = selectedOption(
            hintFocus,
            hintRequester,
            commentFocus,
            commentRequester,
            selectedFieldState.value as MessageKind
        ) ?: return
        val focusRequester = selected.first as FocusRequester
        val requester = selected.second as BringIntoViewRequester
        // Wait for the next frame before acting
        withFrameNanos { }
        // A failing focus request is swallowed so the bring-into-view still runs 150 ms later.
        runCatching { focusRequester.requestFocus() }
        delay(150)
        requester.bringIntoView(null)
    }
}
