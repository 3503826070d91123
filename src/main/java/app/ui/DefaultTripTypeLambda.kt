package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.Order

internal fun defaultTripTypeLambda(
    viewModel: OrderViewModel,
    order: Order?,
): suspend CoroutineScope.() -> Unit = {
    if (order != null) {
        // Only with an order, the "order" screen and no order being edited; otherwise orderType stays.
        if (viewModel.orderType == "order" && viewModel.editedOrderId == null) {
            viewModel.orderType = "trip"
        }
    }
}
