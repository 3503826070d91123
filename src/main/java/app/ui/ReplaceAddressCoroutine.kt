package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.allelin.core.Place

fun OrderViewModel.replaceAddress(title: String, place: Place) {
    viewModelScope.launch {
        authBusy = true
        error = ""
        try {
            val saved = api.saveAddress(name = title, place = place)
            val previousId = editedAddress.value?.id

            // The previously selected address is removed once it was saved under another id
            if (!previousId.isNullOrBlank() && previousId != saved.id) {
                api.request("/mobile/client/addresses/$previousId", method = "DELETE")
            }
            // Reloaded after the delete so the list drops the old entry. A failed call above skips
            // this and leaves the editor open.
            savedAddresses = api.getSavedAddresses()
            setAddressEditorOpen(false)
        } catch (throwable: Throwable) {
            error = throwable.message ?: "Не удалось сохранить адрес"
        }
        // Cleared on success and failure alike.
        authBusy = false
    }
}
