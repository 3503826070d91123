/*
 * Sends text as a reply on the ticket's id. On success it stores the returned ticket and clears
 * the input and the error. On failure it stores the error message or a fixed fallback. In both
 * cases it then resets ticketSending to false.
 */
package app.ui

import ru.allelin.core.SupportTicketDetail

suspend fun OrderViewModel.sendTicketReply(ticket: SupportTicketDetail, text: String) {
    runCatching { api.sendSupportMessage(ticket.id, text) }
        .onSuccess {
            setSupportTicket(it)
            setSupportText("")
            setError("")
        }
        .onFailure { setError(it.message ?: "Сообщение не ушло") }
    ticketSending.value = false
}
