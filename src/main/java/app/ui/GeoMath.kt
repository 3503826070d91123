package app.ui

import android.content.Context
import android.location.LocationManager
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import app.location.hasLocationPermission
import app.map.OrderUtils
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import ru.allelin.core.Order

/** Order statuses, distances and places shared by the map and order screens. */
object GeoMath {
    /** The statuses of an order that is still running. */
    @JvmField
    val activeStatuses: Set<String> = setOf("SEARCHING", "ASSIGNED", "ARRIVING", "WAITING", "IN_PROGRESS")

    /** Read and dropped by the compiled Java callers (a touch of this holder); it holds nothing. */
    @JvmField
    val registry: Set<String> = emptySet()

    /** Great-circle distance in metres; each point is given longitude first. */
    @JvmStatic
    fun haversineMeters(lon1: Double, lat1: Double, lon2: Double, lat2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * 6_371_000.0 * asin(sqrt(a.coerceAtMost(1.0)))
    }

    /**
     * The device's last known fix as (latitude, longitude): the newest one of the enabled providers.
     * Null without the location permission or when no provider has a fix yet.
     */
    @JvmStatic
    fun lastLocation(context: Context): Pair<Double, Double>? {
        if (!hasLocationPermission(context)) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        val fix = manager.getProviders(true)
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time } ?: return null
        return fix.latitude to fix.longitude
    }

    // The menu and settings rows under the names the screens call them by.

    @JvmStatic
    @Composable
    fun OrderRow(
        icon: ImageVector,
        title: String,
        onClick: () -> Unit,
        subtitle: String? = null,
        showArrow: Boolean = false,
        danger: Boolean = false,
        disabled: Boolean = false,
        badgeCount: Int = 0,
    ) = SettingsNavRow(icon, title, onClick, subtitle, showArrow, danger, disabled, badgeCount)

    @JvmStatic
    @Composable
    fun menuItem(
        icon: ImageVector,
        title: String,
        onClick: () -> Unit,
        subtitle: String? = null,
        showArrow: Boolean = false,
        danger: Boolean = false,
        disabled: Boolean = false,
        badgeCount: Int = 0,
    ) = SettingsNavRow(icon, title, onClick, subtitle, showArrow, danger, disabled, badgeCount)

    /** An order action: a tap runs [onClick], a long press [content]; [weight] is its share of the width. */
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun OrderActionButton(modifier: Modifier = Modifier, label: String, weight: Float, onClick: () -> Unit, content: () -> Unit) {
        Surface(
            modifier.fillMaxWidth(weight).combinedClickable(onClick = onClick, onLongClick = content),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.primary,
        ) {
            Text(label, Modifier.padding(horizontal = 16.dp, vertical = 12.dp), textAlign = TextAlign.Center)
        }
    }

    /** The trip a rating is asked for, in one line: "ул. Ленина, 5 → Аэропорт · 540 ₽". */
    @JvmStatic
    fun orderSummary(order: Order): String =
        OrderUtils.shortAddress(order.fromAddress) + " → " + OrderUtils.shortAddress(order.toAddress) +
            " · " + OrderUtils.formatRubles(OrderUtils.orderChange(order))
}
