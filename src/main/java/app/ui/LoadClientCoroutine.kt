package app.ui

suspend fun loadClientCoroutine(viewModel: OrderViewModel) {
    // If the server logout throws, the local logout below is skipped.
    viewModel.api.logout("/auth/client/logout")
    OrderViewModel.logout(viewModel)
}
