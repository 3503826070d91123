/*
 * Saves the address and place through the view model's api, then reloads the saved list; any
 * failure becomes the view model's error, with a fallback text.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.Place

internal fun saveAddressLambda(
    viewModel: OrderViewModel,
    address: String,
    place: Place,
): suspend CoroutineScope.() -> Unit = {
    runCatching {
        viewModel.api.saveAddress(address, place)
        viewModel.setSavedAddresses(viewModel.api.getSavedAddresses())
    }.onFailure { e ->
        viewModel.error = e.message ?: "Адрес не сохранился"
    }
}
