package app.ui

import app.map.OrderAlerts
import app.map.orderStatusText
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ru.allelin.core.Order
import ru.allelin.core.SupportTicketSummary

/** Reloads the orders and the support tickets: OrderViewModel.refreshState, resumed through ViewModelContinuation. */
suspend fun OrderViewModel.refreshState(): Unit = suspendCoroutineUninterceptedOrReturn { VmApp.refreshState(this, it) }

/** The reloaded orders; an order whose status changed since the last poll alerts the passenger. */
fun OrderViewModel.applyOrders(orders: List<Order>) {
    val lastStatus = this.orders.associate { it.id to it.status }
    setOrdersList(orders)
    for (order in orders) {
        val last = lastStatus[order.id] ?: continue
        if (last == order.status) continue
        val text = orderStatusText(order.status, order.driver?.name) ?: continue
        OrderAlerts.orderChanged(getApplication(), order.id, order.number, order.status, text)
    }
}

/** The reloaded support tickets and their unread count. */
fun OrderViewModel.applyTickets(tickets: List<SupportTicketSummary>) {
    supportTickets.value = tickets
    unreadCount.intValue = tickets.count { it.unread }
}

/** Opens a support ticket; [silent] polls keep the last one shown when a call fails. */
suspend fun OrderViewModel.loadTicket(ticketId: String, silent: Boolean) {
    runCatching { api.getSupportTicket(ticketId) }
        // A poll that answers after its ticket was left does not open it again.
        .onSuccess { if (!silent || supportTicket.value?.id == it.id) supportTicket.value = it }
        .onFailure { if (!silent) setError(it.message ?: "Не удалось открыть обращение") }
}
