/*
 * Renders an order's price block as one padded column: a caption, the total or a dash, a payment
 * status line, an optional price-increase note, and for payable orders a receipt button with an
 * error line. The receipt button's enabled flag and the error text come from the view model's
 * receiptDownloading and receiptMessage values. The click handler is an OrderUpdateAction and the
 * button's label comes from MapSurfaceContent.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.map.OrderUtils
import app.theme.FontSizes
import ru.allelin.core.Order

@Composable
fun OrderSummaryContent(
    settled: Boolean,
    totalPriceValue: Long,
    currentOrder: Order,
    paymentStateLabel: String,
    viewModel: OrderViewModel,
) {
    val padding = 16.dp

    Column(
        modifier = Modifier.padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caption follows settled, and settled true always pairs its caption with the dash
        // below.
        val labelText = if (settled) "Сумма" else "К оплате"
        val secondaryColor = Dimens.textSecondary
        Text(
            text = labelText,
            color = secondaryColor,
            fontSize = 11.sp,
        )

        // The price shows only when settled is false and the total is positive. With
        // settled true, even a total of 500 shows "—".
        val priceLabel = if (!settled && totalPriceValue > 0L) {
            OrderUtils.formatRubles(totalPriceValue)
        } else {
            "—"
        }
        Text(
            text = priceLabel,
            modifier = Modifier.padding(top = 2.dp),
            color = Color.White,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
        )

        val paymentStatus = currentOrder.paymentStatus
        // Only "PAID" and "REFUNDED" get the success colour; any other status, for example
        // "PENDING", uses the secondary text colour.
        val paymentColor = if (paymentStatus != "PAID" && paymentStatus != "REFUNDED") {
            secondaryColor
        } else {
            FontSizes.successColor
        }
        Text(
            text = paymentStateLabel,
            modifier = Modifier.padding(top = 4.dp),
            color = paymentColor,
            style = MaterialTheme.typography.bodySmall,
        )

        // priceIncrease is called twice, once to test and once to show; a result of 150 adds the
        // note with 150, while 0 or below hides it.
        if (OrderUtils.priceIncrease(currentOrder) > 0L) {
            val uplift = OrderUtils.priceIncrease(currentOrder)
            Text(
                text = "Включая повышение цены $uplift ₽",
                modifier = Modifier.padding(top = 2.dp),
                color = secondaryColor,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        if (currentOrder.payable) {
            // The state must hold a Boolean or the cast throws; true disables the button for the
            // length of a download.
            val receiptEnabled = !(viewModel.receiptDownloading.value as Boolean)
            // Keyed on viewModel and currentOrder, so the action is rebuilt only when one of them
            // changes, not on every recomposition.
            val onReceiptClick = remember(viewModel, currentOrder) {
                OrderUpdateAction(viewModel, currentOrder, 5)
            }
            // The 48 dp minimum height keeps the touch target usable while width stays
            // unconstrained.
            TextButton(
                onClick = onReceiptClick,
                modifier = Modifier.padding(top = 6.dp).defaultMinSize(
                    Dp.Unspecified,
                    48.dp,
                ),
                enabled = receiptEnabled,
                content = { MapSurfaceContent(viewModel, 8) },
            )

            val statusText = viewModel.receiptMessage.value as String
            // A blank or whitespace-only message hides the error line entirely.
            val isBlank = statusText.isBlank()
            if (!isBlank) {
                Text(
                    text = statusText,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
