package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheetContent(
    viewModel: OrderViewModel,
    peekHeight: Dp,
    panelHeightState: MutableState<Dp>,
    sheetOffsetState: MutableState<Dp>,
) {
    val density = LocalDensity.current
    // Arguments are positional; the first lambda closes the open section, the second keeps the
    // height of the sheet's top part, which the lowered sheet leaves visible.
    orderScreen(
        viewModel,
        viewModel.orderSheetSection.value.isNotEmpty(),
        { viewModel.orderSheetSection.value = "" },
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 12.dp)
            .onGloballyPositioned(UiCallbackLambda(density, 3, panelHeightState)::invoke),
        peekHeight.value,
        0f,
        { sheetOffsetState.value = it }
    )
}
