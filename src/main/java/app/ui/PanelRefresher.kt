package app.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun refreshPanel(viewModel: OrderViewModel, source: BottomSheetScaffoldState, stateFlag: MutableState<Boolean>) {
    // The refresh runs only when the flag is set or a section of the order sheet is open.
    if (stateFlag.value || viewModel.orderSheetSection.value.length > 0) {
        source.bottomSheetState.expand()
    }
}
