/*
 * Draws a checkout summary: a row with a label and the total, then at most one detail line under
 * it. The detail line is a delivery-plus-goods breakdown when fixed-rate pricing has positive
 * goods and a known delivery fee. Otherwise, if a total exists, it is a fixed note chosen by
 * fixedRate. The instance is drawn by invoking it as a composable.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.map.OrderUtils

class CheckoutSummary(
    private val fixedRate: Boolean,
    private val goodsTotal: Long,
    private val deliveryFee: Long?,
    private val total: Long?,
) {
    @Composable
    operator fun invoke() {
        val typography = MaterialTheme.typography
        Column(Modifier.padding(16.dp), Arrangement.Top, Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Итого", style = typography.titleMedium, color = Color.White, modifier = Modifier.weight(1f))
                // A null total shows a dash instead of a formatted amount, so the row always has a
                // value.
                Text(total?.let(OrderUtils::formatRubles) ?: "—", style = typography.headlineSmall, color = Dimens.valueColor, fontWeight = FontWeight.Bold)
            }
            when {
                // The when takes the first branch that matches, so the breakdown wins over the
                // note. For example, fixedRate true with goodsTotal 0 falls through to the note.
                fixedRate && goodsTotal > 0 && deliveryFee != null -> Text(
                    "Доставка ${OrderUtils.formatRubles(deliveryFee)} + товары ${OrderUtils.formatRubles(goodsTotal)}",
                    style = typography.bodySmall,
                    color = Dimens.detailColor,
                    modifier = Modifier.padding(top = 2.dp),
                )

                // Reached only when no breakdown applies; if total is also null, no detail line is
                // drawn.
                total != null -> Text(
                    if (fixedRate) "500 ₽ за услугу в любой район + товары по бюджету." else "Посадка и километры. Первые 3 км включены.",
                    style = typography.bodySmall,
                    color = Dimens.detailColor,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
        }
    }
}
