package app.delivery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.map.OrderUtils
import app.ui.OrderViewModel
import app.ui.SettingsTopBar
import app.ui.ViewModelActions
import app.ui.orderScreen

/** The delivery tab: the whole order form of a courier or shopping order, opened from an address search. */
@Composable
fun DeliveryScreen(viewModel: OrderViewModel) {
    Column(Modifier.fillMaxSize()) {
        SettingsTopBar("Доставка", OrderUtils.serviceName(viewModel.serviceType), ViewModelActions(viewModel, 12) as () -> Unit)
        orderScreen(viewModel, true, {}, Modifier.weight(1f), 0f, 1f, {})
    }
}
