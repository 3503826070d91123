package app.ui

/** Reloads the orders and the support tickets; a failed call leaves the last ones shown. */
suspend fun refreshState(viewModel: OrderViewModel) {
    runCatching { viewModel.api.getOrders() }.onSuccess { viewModel.setOrdersList(it) }
    runCatching { viewModel.api.getSupportTickets() }.onSuccess { viewModel.supportTickets.value = it }
}

/** Opens a support ticket; [silent] polls keep the last one shown when a call fails. */
suspend fun OrderViewModel.loadTicket(ticketId: String, silent: Boolean) {
    runCatching { api.getSupportTicket(ticketId) }
        .onSuccess { supportTicket.value = it }
        .onFailure { if (!silent) setError(it.message ?: "Не удалось открыть обращение") }
}
