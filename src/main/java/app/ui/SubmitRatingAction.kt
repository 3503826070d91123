/*
 * Builds a suspend block that sends the order's rating, comment and tags through the view model's
 * api and reports either success or an error.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.Order

internal fun submitRatingAction(
    viewModel: OrderViewModel,
    order: Order,
    rating: Int,
    comment: String,
    tags: List<String>,
): suspend CoroutineScope.() -> Unit = {
    runCatching {
        viewModel.api.rateOrder(order.id, rating, comment, tags)
        // Runs only if rateOrder returns normally; a throw from either call goes to onFailure,
        // which shows fixed text when the exception has no message.
        viewModel.onRatingSubmitted()
    }.onFailure { error ->
        viewModel.showError(error.message ?: "Оценка не сохранилась")
    }
}
