/*
 * Handles a tap on a support ticket. Kinds 0 and 1 both delegate to handleTicketSelected. Any
 * other kind, which the secondary constructor sets, clears the error and then either submits the
 * current support message or launches TicketLoader for the ticket's id in viewModelScope.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.allelin.core.SupportTicketDetail

internal class TicketAction(
    private val ticket: SupportTicketDetail?,
    private val viewModel: OrderViewModel,
    private val kind: Int,
) : Function0<Unit> {
    constructor(viewModel: OrderViewModel, ticket: SupportTicketDetail?) : this(ticket, viewModel, 2)

    override fun invoke() {
        when (kind) {
            0 -> handleTicketSelected(viewModel, ticket)
            1 -> handleTicketSelected(viewModel, ticket)
            else -> {
                viewModel.setError("")
                if (ticket == null) {
                    // The cast throws if supportMessage holds a non-String value.
                    viewModel.setSupportAnswer(viewModel.supportMessage.value as String)
                } else {
                    val id: String = ticket.id
                    viewModel.viewModelScope.launch(block = TicketLoader(false, viewModel, id))
                }
            }
        }
    }
}
