/*
 * Cancels an order with a reason via the view model's API. On success it shows a toast picked by
 * the refund status and resets the view model for a new order; on failure it sets an error
 * message.
 */
package app.ui

import ru.allelin.core.CancelResult
import ru.allelin.core.Order

class CancelOrderCoroutine(
    private val viewModel: OrderViewModel,
    private val order: Order,
    private val reason: String,
) {
    suspend fun invoke() {
        // runCatching turns any thrown error into a failed result, so only one of the success
        // branch and the error handler below runs.
        val result = runCatching { viewModel.api.cancelOrder(order.id, reason) }
        if (result.isSuccess) {
            val cancelResult: CancelResult = result.getOrThrow()
            val status = cancelResult.status
            val refunded = status == "refunded"
            val toast = viewModel.toastMessage
            // "refunded" and "pending" each get their own refund wording; any other status,
            // including unknown ones, gets the plain cancel message.
            when {
                refunded -> toast.value = "Заказ отменён. Деньги вернулись на карту."
                status == "pending" ->
                    toast.value = "Заказ отменён. Возврат денег в обработке — вернутся в течение суток."
                else -> toast.value = "Заказ отменён."
            }
            viewModel.loadProfile()
            viewModel.setOrderType("order")
            viewModel.clearOrderState()
        }
        result.exceptionOrNull()?.let {
            viewModel.setError(it.message ?: "Не удалось отменить")
        }
    }
}
