/*
 * Two Compose pieces called from Java: banner draws a full-width strip of text on the secondary
 * container colour, and orderItem draws one selectable order row. The row does not own its
 * selection; the caller passes checked in and gets changes through onSelect, while a tap anywhere
 * else on the row runs onClick.
 */
package util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.allelin.core.Order

/** Order pieces of the screens, called from the compiled Java lambdas. */
object OrderViews {
    /** A notice across the screen. */
    @JvmStatic
    @Composable
    fun banner(text: String) {
        // fillMaxWidth stretches the strip across the whole screen, whatever the text's length.
        Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.secondaryContainer) {
            Text(text, Modifier.padding(horizontal = 16.dp, vertical = 10.dp), style = MaterialTheme.typography.bodyMedium)
        }
    }

    /** A listed order with its check box: the route; a tap runs [onClick]. */
    @JvmStatic
    @Composable
    fun orderItem(order: Order, checked: Boolean, onSelect: (Boolean) -> Unit, onClick: () -> Unit) {
        // clickable comes before padding, so the padded margin of the row reacts to a tap as well.
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The box only shows the checked value it is given and reports taps; it stays as it
            // was until the caller recomposes with the new value.
            Checkbox(checked = checked, onCheckedChange = onSelect)
            // weight(1f) gives the addresses all the width left after the check box.
            Column(Modifier.weight(1f)) {
                // One line each keeps every row the same height, however long the addresses.
                Text(order.fromAddress, maxLines = 1)
                Text(order.toAddress, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
