package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
class DebouncedRefreshJob(
    private val stateFlow: MutableState<*>,
    private val firstJob: FocusRequester,
    private val firstJobRef: BringIntoViewRequester,
    private val secondJob: FocusRequester,
    private val secondJobRef: BringIntoViewRequester,
) {
    suspend fun run() {
        // Stops when nothing is selected. stateFlow must hold a MessageKind, or the cast throws.
        val selected = selectedOption(
            firstJob,
            firstJobRef,
            secondJob,
            secondJobRef,
            stateFlow.value as MessageKind
        ) ?: return
        val job = selected.first as FocusRequester
        val ref = selected.second as BringIntoViewRequester
        // Wait for the next frame before acting
        withFrameNanos { }
        // A failing focus request is swallowed so the bring-into-view still runs 150 ms later.
        runCatching { job.requestFocus() }
        delay(150)
        ref.bringIntoView(null)
    }
}
