/*
 * Returns a click callback that passes messageText to the view model according to actionType: as
 * the order id, the service type or a new password, and as a support message for any other type.
 */
package app.ui

fun ViewModelAction(
    viewModel: OrderViewModel,
    actionType: Int,
    messageText: String
): () -> Unit = {
    when (actionType) {
        0 -> {
            viewModel.getOrderId().value = messageText
            // Loads the order only when the id differs from getLastOrderId's value.
            if (viewModel.getLastOrderId().value != messageText) {
                viewModel.loadOrder(messageText)
            }
        }
        1 -> {
            viewModel.setServiceType(messageText)
        }
        2 -> {
            viewModel.setNewPassword(messageText)
        }
        else -> {
            viewModel.sendSupportMessage(messageText)
        }
    }
}
