package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import ru.allelin.core.Order

/** The card pieces under the names the compiled Java callers use. */
object ActiveOrderCard {
    /**
     * The order's card (OrderCardCall): its route and price; a tap runs [onItem]. The other
     * actions are taken as the caller hands them.
     */
    @JvmStatic
    @Composable
    fun OrderCard(
        order: Order,
        departure: String,
        destination: String,
        price: String,
        extras: Double,
        duration: Int,
        filter: () -> Unit,
        onFilter: () -> Unit,
        onItem: () -> Unit,
        onSearch: () -> Unit,
        onPayment: () -> Unit,
        onMoreClick: () -> Unit,
        onGroupTripEnabled: () -> Unit,
        onContact: () -> Unit,
        onSendSmsNotification: () -> Unit,
        onShare: () -> Unit,
    ) = SectionCard(Modifier.clickable(onClick = onItem)) {
        RouteStops(departure, order.stops.orEmpty(), destination)
        Text(price, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
    }
}
