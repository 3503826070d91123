/*
 * Fetches the reviews for driverId through viewModel.api and stores them in the view model. Any
 * Throwable from the call, and a failed cast of the result, is wrapped in a failed Result instead
 * of leaving invoke. A success stores the reviews together with the driver id. A failure stores
 * the exception message, or a fixed fallback when there is none.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.allelin.core.DriverReviews

/** Loads the reviews of one driver into the view model. */
class LoadReviewsContinuation(
    val viewModel: OrderViewModel,
    val driverId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var result: Any? = null
        var failure: Throwable? = null
        try {
            val api = viewModel.api
            result = api.loadDriverReviews(driverId)
        } catch (e: Throwable) {
            failure = e
        }
        val outcome: Result<DriverReviews> = if (failure == null) {
            try {
                // A null or non-DriverReviews result throws here and is turned into a failure.
                Result.success(result as DriverReviews)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        } else {
            Result.failure(failure)
        }
        if (outcome.isSuccess) {
            val reviews = outcome.getOrThrow()
            viewModel.driverReviews.value = reviews
            // This records which driver the stored reviews belong to.
            viewModel.reviewsDriverId.value = driverId
        }
        val error = outcome.exceptionOrNull()
        if (error != null) {
            val message = error.message
            viewModel.reviewsError.value = message
                    ?: "\u041e\u0442\u0437\u044b\u0432\u044b \u043d\u0435 \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u043b\u0438\u0441\u044c"
        }
        // This is reset after success and failure alike, once the request has finished.
        viewModel.reviewsLoading.value = false
    }
}
