/*
 * Removes the profile photo by sending an empty photo to updateProfile and storing either the
 * returned profile or an error message. The busy flag is cleared after either outcome.
 */
package app.ui

import ru.allelin.core.ClientProfile

class DeletePhotoCoroutine(
    val viewModel: OrderViewModel,
) {
    suspend fun invoke() {
        viewModel.setBusy(true)
        val result = runCatching { viewModel.api.updateProfile(photo = "") }
        result.onSuccess { profile: ClientProfile ->
            viewModel.setProfile(profile)
        }
        result.exceptionOrNull()?.let { e: Throwable ->
            viewModel.setError(e.message ?: "Не удалось удалить фото")
        }
        viewModel.setBusy(false)
    }
}
