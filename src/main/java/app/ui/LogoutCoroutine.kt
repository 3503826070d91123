package app.ui

/**
 * Calls the API logout, then OrderViewModel.logout; if the call throws, the second step never
 * runs.
 */
suspend fun logoutCoroutine(viewModel: OrderViewModel) {
    viewModel.api.logout("/auth/client/logout")
    OrderViewModel.logout(viewModel)
}
