/*
 * Two order-sheet composables. OrderButton draws a centred bold label and handles no clicks.
 * OrderSheetButton is a full-width rounded surface that reacts to both taps and long presses.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight

@Composable
fun OrderButton(sending: Boolean, isDelivery: Boolean, highlighted: Boolean) {
    Box(contentAlignment = Alignment.Center) {
        // The sending state takes precedence, so while sending the label is the sending text
        // whatever isDelivery is. Only otherwise does isDelivery pick between the two order
        // labels.
        val label = if (sending) "Отправляем…" else if (isDelivery) "Заказать доставку покупок" else "Заказать курьера"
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

/** The order sheet's main button, with a long press as well as a tap. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OrderSheetButton(text: String, enabled: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    // When disabled, both tap and long press are blocked and the surface switches to
    // surfaceVariant, so the button looks and acts inactive.
    Surface(
        modifier = Modifier.fillMaxWidth().combinedClickable(enabled = enabled, onClick = onClick, onLongClick = onLongClick),
        shape = RoundedCornerShape(14.dp),
        color = if (enabled) colors.primary else colors.surfaceVariant,
    ) {
        Box(Modifier.padding(16.dp), contentAlignment = Alignment.Center) {
            // The text colours pair with the surface colours above: onPrimary on primary, and
            // onSurfaceVariant on surfaceVariant. Change them together.
            androidx.compose.material3.Text(text, color = if (enabled) colors.onPrimary else colors.onSurfaceVariant, fontWeight = FontWeight.Bold)
        }
    }
}
