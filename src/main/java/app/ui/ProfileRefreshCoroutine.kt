package app.ui

/**
 * Delegates entirely to refreshState and adds no work of its own.
 */
private suspend fun OrderViewModel.refreshProfile() {
    refreshState()
}
