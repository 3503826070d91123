/*
 * Runs one of two order-menu actions chosen by kind. Kind 0 asks the view model for a share link
 * unless one is already loading. Any other kind builds a plain-text receipt, opens the system
 * share chooser with it and then clears receiptOrder.
 */
package app.ui

import android.content.Context
import android.content.Intent
import ru.allelin.core.Order
import theme.ContextCallback
import app.map.OrderUtils

class OrderMenuAction(
    val context: Context,
    val viewModel: OrderViewModel,
    val order: Order,
    val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // No new link request is made while shareLinkLoading is set.
                if (!viewModel.shareLinkLoading.value) {
                    viewModel.loadOrderShareLink(order.id, ContextCallback(2, context))
                }
            }
            else -> {
                // Every line of the receipt ends with a newline, and the time line is added only
                // when scheduledTime is set, so an order without it ends after the destination
                // line.
                val text = "Demo Rides · квитанция #${order.number}" + "\n" +
                    OrderUtils.formatRubles(OrderUtils.orderChange(order)) + "\n" +
                    OrderUtils.paymentMethodLabel(order.paymentMethod) + "\n" +
                    "Откуда: ${order.fromAddress}" + "\n" +
                    "Куда: ${order.toAddress}" + "\n" +
                    (order.scheduledTime?.let { "Время: ${OrderUtils.formatOrderTime(it)}" }?.let { it + "\n" } ?: "")
                context.startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, text)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        },
                        "Отправить квитанцию",
                    ),
                )
                // This runs right after the chooser is started, not after the user picks a target.
                viewModel.receiptOrder.value = null
            }
        }
    }
}
