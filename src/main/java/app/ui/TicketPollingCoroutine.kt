package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.allelin.core.SupportTicketDetail

// Reloads the ticket every 3 seconds after an initial delay.
private suspend fun OrderViewModel.pollTicket(ticket: SupportTicketDetail) {
    delay(3_000L)
    while (true) {
        try {
            val id = ticket.id
            // Launched separately, so the 3-second cadence never waits on a load, and loads can
            // overlap.
            viewModelScope.launch {
                loadTicket(id, true)
            }
        } catch (_: Throwable) { }
        delay(3_000L)
    }
}

/**
 * Reloads the open ticket, then keeps polling it every 3 seconds; the caller's scope (the open
 * ticket's screen) ends the polling.
 */
suspend fun OrderViewModel.refreshSupportTicket(ticketId: String) {
    loadTicket(ticketId, true)
    supportTicket.value?.takeIf { it.id == ticketId }?.let { pollTicket(it) }
}
