package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import focus.FocusTransferResult
import kotlinx.coroutines.delay
import view.ColorRef

class DebouncedRefreshJob(
    private val stateFlow: MutableState<*>,
    private val firstJob: FocusTransferResult,
    private val firstJobRef: ColorRef,
    private val secondJob: FocusTransferResult,
    private val secondJobRef: ColorRef,
) {
    suspend fun run() {
        // Stops when nothing is selected. stateFlow must hold an OrderType, or the cast throws.
        val selected = selectedOption(
            firstJob,
            firstJobRef,
            secondJob,
            secondJobRef,
            stateFlow.value as OrderType
        ) ?: return
        val job = selected.first as FocusTransferResult
        val ref = selected.second as ColorRef
        // Wait for the next frame before acting
        withFrameNanos { }
        // A failing cancel is swallowed so the focus request still runs 150 ms later.
        runCatching { job.cancel() }
        delay(150)
        ref.request(null)
    }
}
