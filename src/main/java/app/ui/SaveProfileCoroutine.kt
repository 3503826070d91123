/*
 * Sends the edited profile fields to the server in the view model scope. On success it copies the
 * names, phone and birth date that the server returns back into the view model state.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun OrderViewModel.saveProfile(lastName: String, firstName: String, patronymic: String, email: String, birthDate: String) {
    viewModelScope.launch {
        busy.value = true
        // profileSaved stays false until a save succeeds.
        profileSaved = false
        error = ""
        runCatching {
            api.updateProfile(
                lastName = lastName,
                firstName = firstName,
                middleName = patronymic,
                email = email,
                birthDate = birthDate,
            )
        }.onSuccess { updatedProfile ->
            profile = updatedProfile
            this@saveProfile.firstName = updatedProfile.firstName
            this@saveProfile.lastName = updatedProfile.lastName
            updatePhone(updatedProfile.phone)
            // A missing birth date is stored as an empty string.
            this@saveProfile.birthDate.value = updatedProfile.birthDate ?: ""
            profileComment.value = ""
            profileSaved = true
        }.onFailure { throwable ->
            if (throwable.isAuthError()) {
                // An auth failure logs out instead of setting error, so error stays cleared.
                logout()
            } else {
                error = throwable.message ?: "Не удалось сохранить профиль"
            }
        }
        // This is reached after either outcome, because runCatching keeps a failure from leaving
        // the coroutine early.
        busy.value = false
    }
}
