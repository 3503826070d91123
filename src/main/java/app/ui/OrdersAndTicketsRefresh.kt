/*
 * Suspends on the view model's refreshState and adds nothing around it.
 */
package app.ui

suspend fun OrderViewModel.reloadOrdersAndTickets() {
    refreshState()
}
