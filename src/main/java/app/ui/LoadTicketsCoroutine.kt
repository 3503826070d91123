package app.ui

/**
 * Busy is cleared after both outcomes; the unread count is the number of tickets flagged unread.
 */
suspend fun loadTickets(viewModel: OrderViewModel) { viewModel.setSupportBusy(true); val result = runCatching { viewModel.api.getSupportTickets() }; result.onSuccess { loadedTickets -> viewModel.setSupportTickets(loadedTickets); viewModel.unreadCount.intValue = loadedTickets.sumOf { if (it.unread) 1 else 0 }; viewModel.setError("") }; result.exceptionOrNull()?.let { loadError -> viewModel.setError(loadError.message ?: "Не удалось загрузить поддержку") }; viewModel.setSupportBusy(false) }
