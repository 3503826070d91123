package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheetContent(
    peekHeight: Float,
    dismissState: MutableState<Boolean>,
    viewModel: OrderViewModel,
    sheetExpanded: MutableState<Boolean>
) {
    var expanded by sheetExpanded
    // Arguments are positional; the lambdas clear the dismissal and mark the sheet expanded.
    orderScreen(
        viewModel,
        dismissState.value,
        { dismissState.setValue(false) },
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 12.dp),
        peekHeight,
        0f,
        { expanded = true }
    )
}
