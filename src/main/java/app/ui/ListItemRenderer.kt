/*
 * Draws one lazy-list row by index, in one of two layouts chosen by rendererKind. For kind 0,
 * items are (value, label) pairs, selectedPlace is the selected value as Int? and owner is the
 * selection callback. For any other kind, items are Place objects, selectedPlace is the origin
 * Place and owner is the OrderViewModel. The meaning of the constructor fields changes with the
 * kind, so a mismatched kind fails at the casts with ClassCastException.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.map.OrderUtils
import ru.allelin.core.Place

class ListItemRenderer(
    private val rendererKind: Int,
    private val items: List<*>,
    private val selectedPlace: Any?,
    private val owner: Any?
) {
    @Composable
    operator fun invoke(index: Int) {
        when (rendererKind) {
            0 -> {
                val item = items[index] as Pair<*, *>
                val value = item.first
                val label = item.second as String
                // Compares the values with ==, so a value of 3 matches a selectedPlace of 3. A
                // null selectedPlace marks a row as selected only when its value is also null.
                val selected = value == selectedPlace as Int?
                @Suppress("UNCHECKED_CAST")
                val onSelect = owner as (Any?) -> Unit
                // Keyed on onSelect and value, so every recomposition reuses the same click lambda
                // until one of those changes.
                val action = remember(onSelect, value) { { onSelect(value) } }
                // The selected row gets AccentColor at 30% alpha. Role.RadioButton marks each row
                // as one choice in a set for accessibility.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(if (selected) AccentColor.copy(alpha = 0.3f) else Color.Transparent)
                        .selectable(selected = selected, role = Role.RadioButton, onClick = action),
                    contentAlignment = Alignment.Center
                ) {
                    // When the row is selected, Color.Unspecified leaves the text colour to the
                    // style and surrounding content colour instead of onSurface.
                    Text(
                        label,
                        color = if (selected) Color.Unspecified else MaterialTheme.colorScheme.onSurface,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
            else -> {
                val place = items[index] as Place
                val address = OrderUtils.formatAddress(place.address)
                val from = selectedPlace as Place?
                val distance = from?.let {
                    // When there is no origin place, distance stays null and is passed on as null.
                    GeoMath.haversineMeters(it.longitude, it.latitude, place.longitude, place.latitude).formatDistance()
                }
                val viewModel = owner as OrderViewModel
                // Keyed on viewModel and place, so a tap always adds the place this row shows.
                val onClick = remember(viewModel, place) { { viewModel.addStop(place) } }
                PlaceSuggestionItem(address, distance, onClick)
            }
        }
    }
}
