/*
 * Sends a support ticket and applies the outcome to the view model, ignoring its CoroutineScope
 * argument. Success clears the error, new-chat and creating flags, then loads the new ticket;
 * failure shows the error and clears the creating flag.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CreateTicketLambda(
    private val viewModel: OrderViewModel,
    private val subject: String,
    private val message: String,
    private val replyText: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.api.createSupportTicket(subject, message) }
            .onSuccess { detail ->
                if (replyText == null) viewModel.supportText.value = ""
                viewModel.setError("")
                viewModel.setNewChatOpen(false)
                viewModel.setTicketCreating(false)
                viewModel.viewModelScope.launch { viewModel.loadTicket(detail.id, false) }
            }
            .onFailure { viewModel.setError(it.message ?: "Обращение не отправилось"); viewModel.setTicketCreating(false) }
    }
}
