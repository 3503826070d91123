/*
 * Uploads a new profile photo through updateProfile and replaces profile with the server's result.
 * It raises busy for the duration and puts any failure message in error.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun OrderViewModel.uploadPhoto(photo: String) {
    viewModelScope.launch {
        busy.value = true
        error = ""
        runCatching {
            api.updateProfile(photo = photo)
        }.onSuccess { updatedProfile ->
            profile = updatedProfile
        }.onFailure { throwable ->
            error = throwable.message ?: "Не удалось загрузить фото"
        }
        busy.value = false
    }
}
