package app.ui

suspend fun loadClientCoroutine(viewModel: OrderViewModel) {
    val role = "client"
    // If the server logout throws, the local logout below is skipped.
    viewModel.api.logout(role)
    OrderViewModel.logout(viewModel)
}
