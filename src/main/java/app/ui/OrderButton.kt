package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight

@Composable
fun OrderButton(sending: Boolean, isDelivery: Boolean, highlighted: Boolean) {
    Box(contentAlignment = Alignment.Center) {
        // The sending state wins over isDelivery, so "Отправляем…" shows for either order type.
        val label = if (sending) "Отправляем…" else if (isDelivery) "Заказать доставку покупок" else "Заказать курьера"
        // Colour depends only on highlighted; sending does not change it.
        val textColor = if (highlighted) Dimens.highlight else Dimens.mutedColor
        val textStyle = MaterialTheme.typography.titleMedium
        androidx.compose.material3.Text(
            text = label,
            color = textColor,
            fontWeight = FontWeight.Bold,
            style = textStyle
        )
    }
}
