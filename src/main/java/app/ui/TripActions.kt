package app.ui

import android.content.Intent
import android.net.Uri
import ru.allelin.core.Order

/** Loads the order's chat with the driver into the open chat. */
suspend fun loadOrderChat(viewModel: OrderViewModel, orderId: String) {
    runCatching { viewModel.api.getOrderChat("client", orderId) }
        .onSuccess { if (viewModel.orderChatId.value == orderId) viewModel.orderChat.value = it }
        .onFailure { viewModel.setError(it.message ?: "Чат не загрузился") }
}

/** Sends a message to the driver; the field is cleared once the server has it. */
suspend fun sendOrderChat(viewModel: OrderViewModel, orderId: String, text: String) {
    viewModel.orderChatSending.value = true
    runCatching { viewModel.api.sendChatMessage("client", orderId, text) }
        .onSuccess {
            viewModel.orderChat.value = it
            viewModel.orderChatText.value = ""
        }
        .onFailure { viewModel.setError(it.message ?: "Сообщение не отправлено") }
    viewModel.orderChatSending.value = false
}

/**
 * Starts the card payment of a completed order and opens the payment service's page; the order's
 * payment status then comes with the orders ("Проверить статус оплаты").
 */
suspend fun openCardPayment(viewModel: OrderViewModel, order: Order) {
    runCatching { viewModel.api.startPayment(order.id) }
        .onSuccess { start ->
            if (start.url.isBlank()) {
                viewModel.setError("Не удалось открыть оплату")
            } else {
                runCatching {
                    viewModel.appContext().startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(start.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                }.onFailure { viewModel.setError("Не удалось открыть оплату") }
            }
        }
        .onFailure { viewModel.setError(it.message ?: "Не удалось открыть оплату") }
    viewModel.paymentOpening.value = false
}
