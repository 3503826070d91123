package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * Opens a ticket with [message], about the order the new chat was opened for, if any; a message
 * typed on the form ([fromDraft]) is cleared once it is sent.
 */
suspend fun OrderViewModel.createSupportChat(message: String, fromDraft: Boolean) {
    val order = supportOrderId.value?.let { id -> orders.firstOrNull { it.id == id } }
    CreateTicketLambda(this, if (order != null) "Заказ №${order.number}" else "Обращение", message, null).invoke(viewModelScope)
    if (fromDraft && supportError.isEmpty()) newSupportText.value = ""
}

/** Loads a ticket in a coroutine; [silent] keeps a failure from showing. */
internal class TicketLoader(
    private val silent: Boolean,
    private val viewModel: OrderViewModel,
    private val ticketId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadTicket(ticketId, silent)
}

object TicketComposables {
    /** The label of a ticket's retry button. */
    val actionContent: @Composable RowScope.() -> Unit = { Text("Повторить") }
}
