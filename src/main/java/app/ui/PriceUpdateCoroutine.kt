/*
 * Sends a price boost for an order through the view model's API while the fareRaiseSending flag is
 * raised, reloading the profile on success and setting an error message on failure.
 */
package app.ui

import ru.allelin.core.Order

class PriceUpdateCoroutine(
    private val viewModel: OrderViewModel,
    private val order: Order,
    private val price: Int,
) {
    suspend fun run() {
        val fareRaiseSending = viewModel.fareRaiseSending
        fareRaiseSending.value = true
        val result = runCatching { viewModel.api.boostOrder(order.id, price) }
        if (result.isSuccess) viewModel.loadProfile()
        result.exceptionOrNull()?.let {
            viewModel.setError(it.message ?: "Не удалось повысить цену")
        }
        // Reached after success or after a caught failure, since runCatching keeps errors from the
        // API call from escaping.
        fareRaiseSending.value = false
    }
}

/** Raises the searching order's price by [price] roubles (the raise dialog's button). */
suspend fun updateOrderPrice(viewModel: OrderViewModel, order: Order, price: Int) {
    PriceUpdateCoroutine(viewModel, order, price).run()
}
