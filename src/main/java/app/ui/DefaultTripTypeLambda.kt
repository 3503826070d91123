package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.Order

internal fun defaultTripTypeLambda(
    viewModel: OrderViewModel,
    order: Order?,
): suspend CoroutineScope.() -> Unit = {
    if (order != null) {
        // Only with an order, driver status "order" and no phone hint; otherwise orderType stays.
        if (viewModel.driverStatus == "order" && viewModel.editedOrderId == null) {
            viewModel.orderType = "trip"
        }
    }
}
