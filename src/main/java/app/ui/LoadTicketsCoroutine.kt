package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Busy is cleared after both outcomes; the unread count is the number of tickets flagged unread.
 */
suspend fun loadTickets(viewModel: OrderViewModel) { viewModel.setSupportBusy(true); val result = runCatching { viewModel.api.getSupportTickets() }; result.onSuccess { loadedTickets -> viewModel.setSupportTickets(loadedTickets); viewModel.unreadCount.intValue = loadedTickets.count { it.unread }; viewModel.setError("") }; result.exceptionOrNull()?.let { loadError -> viewModel.setError(loadError.message ?: "Не удалось загрузить поддержку") }; viewModel.setSupportBusy(false) }

/** Reloads the list of support tickets and the unread count. */
suspend fun OrderViewModel.loadSupportTickets() = loadTickets(this)

/** [loadTickets] as a coroutine block, for the Java callers. */
class LoadTicketsCoroutine(
    private val viewModel: OrderViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadTickets(viewModel)
}
