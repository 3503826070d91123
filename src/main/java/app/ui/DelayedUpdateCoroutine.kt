/*
 * Expands the bottom sheet once for each new marker id. When the view model's markerId is greater
 * than shownMarkerId, it records the id, waits 160 ms and then expands the sheet. An id equal to
 * or below the last one shown, for example 5 after 5, returns at once.
 */
package app.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
class DelayedUpdateCoroutine(
    private val viewModel: OrderViewModel,
    private val scaffoldState: BottomSheetScaffoldState,
    private val shownMarkerId: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val markerId = viewModel.markerId
        // Only react to a marker that has not been handled yet
        if (markerId.intValue <= shownMarkerId.intValue) return
        shownMarkerId.intValue = markerId.intValue
        delay(160L)
        scaffoldState.bottomSheetState.expand()
    }
}
