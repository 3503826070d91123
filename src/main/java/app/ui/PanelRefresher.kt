package app.ui

import I.N_2
import androidx.compose.runtime.MutableState

suspend fun refreshPanel(viewModel: OrderViewModel, source: N_2, stateFlag: MutableState<Boolean>) {
    val activeStatuses = GeoMath.activeStatuses
    // The refresh runs only when the flag is set or the tariff name is non-empty.
    if (stateFlag.value || viewModel.tariffName.length > 0) {
        source.a.b()
    }
}
