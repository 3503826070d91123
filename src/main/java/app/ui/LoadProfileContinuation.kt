/*
 * Fetches the client profile through viewModel.api and copies it into the view model, with loading
 * and error state updated around the request. The call and the cast to ClientProfile each sit in
 * their own try, so any failure becomes a failed Result. A success applies the profile and the
 * four editable fields. A failure either goes to the view model's auth-failure handling or is
 * stored as an error message, and profileLoading is cleared last.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.ClientProfile

/** Loads the client profile and copies its fields into the view model. */
class LoadProfileContinuation(
    val viewModel: OrderViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var result: Any? = null
        var failure: Throwable? = null
        viewModel.profileLoading.value = true
        // The old error is cleared before the request, so it does not stay visible while this
        // request runs.
        viewModel.profileError.value = ""
        try {
            val api = viewModel.api
            result = api.getProfile()
        } catch (e: Throwable) {
            failure = e
        }
        val outcome: Result<ClientProfile> = if (failure == null) {
            try {
                // A null or non-ClientProfile result fails this cast and is handled like a failed
                // request.
                Result.success(result as ClientProfile)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        } else {
            Result.failure(failure)
        }
        if (outcome.isSuccess) {
            // This cannot throw here, because isSuccess was checked just above.
            val profile = outcome.getOrThrow()
            viewModel.applyProfile(profile)
            viewModel.updateName(profile.name)
            viewModel.updatePhone(profile.phone)
            viewModel.updateEmail(profile.email)
            viewModel.updateComment(profile.comment)
        }
        // This is non-null exactly when the outcome failed, so only one of the two branches does
        // any work.
        val error = outcome.exceptionOrNull()
        if (error != null) {
            // Authorization failures are handled by the view model instead of being shown
            if (OrderViewModel.isAuthFailure(viewModel, error)) {
                OrderViewModel.onAuthFailure(viewModel)
            } else {
                val message = error.message
                viewModel.profileError.value = message
                        ?: "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043f\u0440\u043e\u0444\u0438\u043b\u044c"
            }
        }
        // This runs after both the success path and the error path.
        viewModel.profileLoading.value = false
    }
}
