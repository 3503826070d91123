/*
 * Partially expands the scaffold's bottom sheet, suspending while it does, but only when the view
 * model reports the map as showing.
 */
package app.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
suspend fun deferredCheck(viewModel: OrderViewModel, source: BottomSheetScaffoldState) {
    if (viewModel.isShowingMap) {
        source.bottomSheetState.partialExpand()
    }
}
