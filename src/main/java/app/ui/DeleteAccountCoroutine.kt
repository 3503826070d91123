package app.ui

/** Deletes the account on the server; only then is the local session ended. */
suspend fun deleteAccountCoroutine(viewModel: OrderViewModel) {
    runCatching { viewModel.api.deleteAccount() }
        .onSuccess { OrderViewModel.logout(viewModel) }
        .onFailure { viewModel.setError(it.message ?: "Не удалось удалить аккаунт") }
}
