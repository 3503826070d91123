/*
 * Draws either the active-order panel or an order-settings button, and which one is fixed by the
 * public constructor used. Composing an instance reads the order and view-model state, such as
 * errorMessage, paymentOpening and the order's status and payment fields, to choose what to show.
 * Taps are sent back to view-model methods, so the panel holds no state of its own apart from the
 * shared showSettings flag, which it passes through.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.PrimaryButton
import app.compose.SecondaryButton
import app.compose.StatusMessage
import app.map.OrderUtils
import app.order.ActiveOrderActions
import app.order.OrderDetails
import ru.allelin.core.Order

/**
 * Kind 0 draws the panel and any other value draws the settings button; the public constructors
 * only ever pass 0 or 1.
 */
class ActiveOrderPanel private constructor(
    private val kind: Int,
    private val order: Order?,
    private val viewModel: OrderViewModel,
    private val context: Context,
    private val showSettings: MutableState<Boolean>,
) {
    /**
     * Putting order before viewModel selects kind 0, the full panel.
     */
    constructor(
        order: Order?,
        viewModel: OrderViewModel,
        context: Context,
        showSettings: MutableState<Boolean>,
    ) : this(0, order, viewModel, context, showSettings)

    /**
     * Putting viewModel first selects kind 1, the settings button. Both overloads take the same
     * types, so swapping the first two arguments changes what is drawn.
     */
    constructor(
        viewModel: OrderViewModel,
        order: Order?,
        context: Context,
        showSettings: MutableState<Boolean>,
    ) : this(1, order, viewModel, context, showSettings)

    @Composable
    operator fun invoke() {
        when (kind) {
            // The panel has three parts: an optional error banner, a scrollable body, then an
            // action area chosen by the order status.
            0 -> Column(Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                // Error banner above an existing order
                if (order != null && !viewModel.errorMessage.isBlank()) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        shape = RoundedCornerShape(12),
                        color = MaterialTheme.colorScheme.errorContainer,
                    ) {
                        Text(viewModel.errorMessage, Modifier.padding(12.dp))
                    }
                }
                // The body is at most 320dp tall and scrolls inside that limit, while the action
                // buttons below it sit outside the scroll.
                Column(Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState())) {
                    // With no order, an error replaces the empty-state message and offers a retry
                    // through refresh. An error that arrives while an order exists goes to the
                    // banner above instead, so each error appears in only one place.
                    if (order == null && !viewModel.errorMessage.isBlank()) {
                        StatusMessage(
                            viewModel.errorMessage,
                            "Не удалось обновить поездку.",
                            "Повторить",
                            viewModel::refresh,
                        )
                    } else if (order == null) {
                        StatusMessage(
                            "Активной поездки нет",
                            "Создайте заказ на карте.",
                            "К заказу",
                        ) { viewModel.openOrderForm() }
                    } else {
                        // A tap on the details calls onOrderClick with the shared showSettings
                        // state, and action buttons inside the details go to handleOrderAction.
                        OrderDetails(
                            viewModel,
                            order,
                            context,
                            { onOrderClick(order, showSettings) },
                            viewModel::handleOrderAction,
                        )
                    }
                }
                // Only these five live statuses get ActiveOrderActions. Any other status except
                // COMPLETED shows no buttons at all.
                if (order != null &&
                    setOf("SEARCHING", "ASSIGNED", "ARRIVING", "WAITING", "IN_PROGRESS").contains(order.status)
                ) {
                    ActiveOrderActions(viewModel, order, context)
                } else if (order != null && order.status == "COMPLETED" && order.paymentMethod != "CASH") {
                    val paymentStatus = order.paymentStatus
                    // Card payment is offered until the order is paid or refunded
                    if (paymentStatus != "PAID" && paymentStatus != "REFUNDED") {
                        val paymentOpening = viewModel.paymentOpening
                        // While paymentOpening is true, the label changes and the button is
                        // disabled. Otherwise the label shows the amount from
                        // OrderUtils.orderChange, formatted as rubles.
                        val text = if (paymentOpening.value) {
                            "Открываем оплату…"
                        } else {
                            "Оплатить картой · " + OrderUtils.formatRubles(OrderUtils.orderChange(order))
                        }
                        PrimaryButton(
                            text,
                            { viewModel.payByCard(order) },
                            Modifier.padding(top = 8.dp),
                            enabled = !paymentOpening.value,
                        )
                        // A PENDING payment also gets a button that calls refresh so the payment
                        // status is fetched again.
                        if (paymentStatus == "PENDING") {
                            SecondaryButton("Проверить статус оплаты", viewModel::refresh)
                        }
                    }
                }
            }

            else -> TextButton(onClick = { viewModel.openOrderSettings(order, context, showSettings) }) {
                // This is the kind 1 branch, which passes the order, context and showSettings to
                // openOrderSettings.
                OrderSettingsLabel()
            }
        }
    }
}
