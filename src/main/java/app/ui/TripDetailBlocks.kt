/*
 * Composable pieces that render an Order for the trip screen, the support chat, the rating dialog
 * and the receipt. All formatting goes through OrderUtils (service names, times, addresses,
 * rubles), so these functions only pick which order fields to show and lay them out, with colors
 * taken from Dimens. TripSummaryHeader puts ServiceTypeChipLabel inside a rounded chip Surface and
 * passes shortened addresses to RouteStops. TripDetailsList and ReceiptContent add lines only for
 * fields that are present. Nothing here holds state; each function renders only from the order it
 * is given.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.map.OrderUtils
import ru.allelin.core.Order

@Composable
internal fun SupportChatGreeting(order: Order?) {
    Column(Modifier.padding(14.dp)) {
        Text(
            "Здравствуйте! Напишите ваш вопрос — оператор ответит прямо здесь.",
            color = Color.Gray,
            style = MaterialTheme.typography.bodyMedium,
        )
        // With a null order only the greeting shows; otherwise a second line names the order id
        // and its pickup address.
        if (order != null) {
            Text(
                "По заказу #${order.id} (${order.from})",
                modifier = Modifier.padding(top = 6.dp),
                color = Dimens.subtitleColor,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
internal fun TripScreenTitle(order: Order?) {
    // A completed trip that is neither paid in cash nor already paid still awaits payment
    val awaitingPayment = order != null &&
        order.status == "COMPLETED" &&
        order.paymentMethod != "CASH" &&
        order.paymentStatus != "PAID"
    // Example: a COMPLETED order paid by card whose paymentStatus is not PAID gets the payment
    // title, while the same order paid in CASH gets the plain trip title; the title is kept to one
    // ellipsized line.
    Text(
        if (awaitingPayment) "Оплата поездки" else "Поездка",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.titleLarge,
    )
}

@Composable
internal fun ServiceTypeChipLabel(order: Order) {
    Text(
        OrderUtils.serviceName(order.serviceType),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = Dimens.accentColor,
        fontSize = 10.sp,
    )
}

/**
 * Same text, padding and color as ServiceTypeChipLabel; the only difference is the SemiBold
 * weight.
 */
@Composable
internal fun ServiceTypeBadge(order: Order) {
    Text(
        OrderUtils.serviceName(order.serviceType),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = Dimens.accentColor,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
internal fun TripSummaryHeader(order: Order) {
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = Dimens.chipBackgroundColor,
            ) {
                ServiceTypeChipLabel(order)
            }
            // The most recent known moment of the trip
            Text(
                OrderUtils.formatOrderTime(order.completedAt ?: order.cancelledAt ?: order.createdAt),
                modifier = Modifier.padding(start = 8.dp),
                color = Dimens.accentColor,
                fontSize = 12.sp,
            )
        }
        // A null stops list is treated as no intermediate stops, so the route then shows just the
        // start and the end.
        RouteStops(
            OrderUtils.shortAddress(order.from),
            (order.stops ?: emptyList()).map { OrderUtils.shortAddress(it) },
            OrderUtils.shortAddress(order.to),
        )
    }
}

@Composable
internal fun TripDetailsList(order: Order) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        val serviceType = order.serviceType
        DetailRow("Услуга", OrderUtils.serviceName(serviceType))
        if (serviceType == "TAXI") {
            // Any vehicleClass not listed, null included, falls to the economy label; the tariff
            // row is built only for TAXI orders.
            val tariff = when (order.vehicleClass) {
                "COMFORT_PLUS" -> "Комфорт+"
                "BUSINESS" -> "Бизнес"
                "COMFORT" -> "Комфорт"
                "MINIVAN" -> "Минивэн"
                else -> "Эконом"
            }
            DetailRow("Тариф", tariff)
        }
        DetailRow("Создан", OrderUtils.formatOrderTime(order.createdAt))
        // Completion, cancellation and rating rows appear only when the field is non-null, so a
        // trip still in progress shows just the service and creation time.
        order.completedAt?.let { DetailRow("Завершён", OrderUtils.formatOrderTime(it)) }
        order.cancelledAt?.let { DetailRow("Отменён", OrderUtils.formatOrderTime(it)) }
        // A rating of 5 is shown as "★ 5".
        order.rating?.let { DetailRow("Ваша оценка", "★ $it") }
        // Blank comments and blank cancel reasons are skipped, not shown as empty rows.
        order.comment?.takeIf { it.isNotBlank() }?.let { DetailRow("Комментарий", it) }
        order.cancelReason?.takeIf { it.isNotBlank() }?.let { DetailRow("Причина отмены", it) }
    }
}

/**
 * Both dialog titles embed the order id, so the id must be set for them to read correctly.
 */
@Composable
internal fun RateTripTitle(order: Order) {
    Text("Оцените поездку #${order.id}")
}

@Composable
internal fun ReceiptTitle(order: Order) {
    Text("Квитанция #${order.id}")
}

@Composable
internal fun ReceiptContent(order: Order) {
    Column {
        Text(OrderUtils.serviceName(order.serviceType))
        // The headline amount is whatever OrderUtils.orderChange returns for this order, formatted
        // in rubles.
        Text(OrderUtils.formatRubles(OrderUtils.orderChange(order)), style = MaterialTheme.typography.titleLarge)
        Text(
            "Откуда: " + OrderUtils.formatAddress(order.from),
            modifier = Modifier.padding(top = 8.dp),
        )
        // Receipt addresses go through formatAddress, unlike the shortAddress used in the trip
        // summary.
        Text("Куда: " + OrderUtils.formatAddress(order.to))
        // The completion line appears only when completedAt is set.
        order.completedAt?.let {
            Text(
                "Завершено: " + OrderUtils.formatOrderTime(it),
                modifier = Modifier.padding(top = 8.dp),
            )
        }
        // This non-cash payment note is shown unconditionally; nothing here checks the order's
        // payment method.
        Text(
            "Безналичный платёж. Сохраните квитанцию или отправьте себе.",
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
