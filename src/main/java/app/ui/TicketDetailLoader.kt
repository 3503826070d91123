package app.ui

import ru.allelin.core.SupportTicketDetail

suspend fun OrderViewModel.loadTicketDetail(detail: SupportTicketDetail, ticketId: String) {
    runCatching { api.sendSupportMessage(detail.id, ticketId) }
        .onSuccess {
            setSupportTicket(it)
            setSupportText("")
            setError("")
        }
        .onFailure { setError(it.message ?: "Сообщение не ушло") }
    // This runs after either outcome, so the sending flag always resets.
    ticketSending.value = false
}
