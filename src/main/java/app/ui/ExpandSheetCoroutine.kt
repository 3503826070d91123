/*
 * When run as a suspend block on a coroutine scope, this expands the bottom sheet of the given
 * scaffold state, suspending while expand() runs.
 */
package app.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class ExpandSheetCoroutine(private val scaffoldState: BottomSheetScaffoldState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.bottomSheetState.expand()
    }
}
