/*
 * Deletes a saved address on the server, then reloads the saved list and closes the editor if it
 * was showing that address. A failure at any of these steps becomes the view model's error
 * message.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class DeleteAddressCoroutine(
    private val viewModel: OrderViewModel,
    private val addressId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            viewModel.client.request("/mobile/client/addresses/$addressId", "DELETE")
            viewModel.setSavedAddresses(viewModel.client.getSavedAddresses())
            if (viewModel.editedAddress.value?.id == addressId) viewModel.setAddressEditorOpen(false)
        }.exceptionOrNull()?.let {
            viewModel.setError(it.message ?: "Не удалось удалить адрес")
        }
    }
}
