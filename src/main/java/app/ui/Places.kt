package app.ui

import kotlinx.coroutines.coroutineScope

/** Loads the saved addresses; a failed call keeps the last list and shows the error. */
suspend fun reloadSavedAddresses(viewModel: OrderViewModel) {
    runCatching { viewModel.api.getSavedAddresses() }
        .onSuccess { viewModel.setSavedAddresses(it) }
        .onFailure { viewModel.setError(it.message ?: "Не удалось загрузить адреса") }
}

/** Deletes a saved address, then reloads the list. */
suspend fun OrderViewModel.deleteAddress(addressId: String) = coroutineScope {
    DeleteAddressCoroutine(this@deleteAddress, addressId).invoke(this)
}
