package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.allelin.core.SavedAddress

/** The card pieces under the names the compiled Java callers use. */
object ActiveOrderCard {
    @JvmStatic
    @Composable
    fun DriverAvatar(photoUrl: String, name: String, modifier: Modifier) = ProfileAvatar(photoUrl, name, modifier)

    @JvmStatic
    @Composable
    fun addressRow(from: String, stops: List<String>, to: String) = RouteStops(from, stops, to)

    @JvmStatic
    @Composable
    fun savedAddressRow(address: SavedAddress, onSelect: () -> Unit, onSecondary: () -> Unit) =
        OrderListItems.savedAddressRow(address, onSelect, onSecondary)

    @JvmStatic
    @Composable
    fun roundedSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) = SectionCard(modifier) { content() }
}
