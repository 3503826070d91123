package app.ui

import app.map.OrderAlerts
import app.map.orderStatusText

/** Reloads the orders and the support tickets; a failed call leaves the last ones shown. */
suspend fun OrderViewModel.refreshState() {
    runCatching { api.getOrders() }.onSuccess { orders ->
        val lastStatus = this.orders.associate { it.id to it.status }
        setOrdersList(orders)
        // An order whose status changed since the last poll alerts the passenger.
        for (order in orders) {
            val last = lastStatus[order.id] ?: continue
            if (last == order.status) continue
            val text = orderStatusText(order.status, order.driver?.name) ?: continue
            OrderAlerts.orderChanged(getApplication(), order.id, order.number, order.status, text)
        }
    }
    runCatching { api.getSupportTickets() }.onSuccess { tickets ->
        supportTickets.value = tickets
        unreadCount.intValue = tickets.count { it.unread }
    }
}

/** Opens a support ticket; [silent] polls keep the last one shown when a call fails. */
suspend fun OrderViewModel.loadTicket(ticketId: String, silent: Boolean) {
    runCatching { api.getSupportTicket(ticketId) }
        // A poll that answers after its ticket was left does not open it again.
        .onSuccess { if (!silent || supportTicket.value?.id == it.id) supportTicket.value = it }
        .onFailure { if (!silent) setError(it.message ?: "Не удалось открыть обращение") }
}
