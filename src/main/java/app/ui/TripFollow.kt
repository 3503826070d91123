package app.ui

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.coroutineScope

/**
 * Follows the client's running order while the view model lives: a newly running order switches to
 * the trip screen and gets its route line; when the followed order has completed without a rating,
 * and its rating is not postponed, the rating dialog opens (again once a postponement has expired).
 */
suspend fun followOrders(viewModel: OrderViewModel) {
    snapshotFlow { viewModel.orders to viewModel.postponedRatings.value }.collect { (orders, postponed) ->
        val running = orders.firstOrNull { it.status in GeoMath.activeStatuses }
        if (running != null) {
            if (running.id != viewModel.followedOrderId) {
                viewModel.followedOrderId = running.id
                coroutineScope { defaultTripTypeLambda(viewModel, running).invoke(this) }
                fetchQuoteRouteJob(viewModel, running, null, null, false)
                viewModel.routeOrderId = running.id
            }
            return@collect
        }
        // The trip is over: its line leaves the map.
        if (viewModel.routeOrderId != null) {
            viewModel.routeOrderId = null
            viewModel.routePoints.value = emptyList()
        }
        val followed = orders.firstOrNull { it.id == viewModel.followedOrderId } ?: return@collect
        if (followed.status != "COMPLETED") {
            viewModel.followedOrderId = null
        } else if (followed.rating == null && viewModel.pendingOrder.value == null && followed.id !in postponed) {
            viewModel.pendingOrder.value = followed
        }
    }
}
