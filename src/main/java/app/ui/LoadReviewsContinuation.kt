package app.ui

import ru.allelin.core.DriverReviews

/** Loads the reviews of one driver into the view model. */
class LoadReviewsContinuation(
    val viewModel: OrderViewModel,
    val driverId: String,
    completion: K2.d_2<Any?>?
) : M2.i_2(2, completion), T2.e_2<Any?, Any?, Any?> {
    var label: Int = 0
    var scope: Any? = null

    override fun d(o: Any?, o1: Any?): Any? {
        val coroutineScope = o as e3.u_2
        return (j(o1 as K2.d_2<Any?>, coroutineScope) as LoadReviewsContinuation).m(G2.B_2.a)
    }

    override fun j(completion: K2.d_2<Any?>, value: Any?): K2.d_2<Any?> {
        val continuation = LoadReviewsContinuation(viewModel, driverId, completion)
        continuation.scope = value
        return continuation
    }

    override fun m(o: Any?): Any? {
        val suspended = L2.a_2.COROUTINE_SUSPENDED
        val label = this.label
        var result = o
        var failure: Throwable? = null
        // Label 0 starts the request. Label 1 resumes after loadDriverReviews suspended.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                G2.a_2.e(result)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            G2.a_2.e(result)
            try {
                val api = viewModel.api
                this.label = 1
                result = api.loadDriverReviews(driverId, this)
                if (result === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        }
        val outcome: Any? = if (failure == null) {
            try {
                // A result of another type is turned into a failure outcome rather than thrown.
                result as DriverReviews
            } catch (e: Throwable) {
                G2.a_2.b(e)
            }
        } else {
            G2.a_2.b(failure)
        }
        if (outcome !is G2.m_2) {
            val reviews = outcome as DriverReviews
            viewModel.driverReviews.value = reviews
            // This is written only on success and together with driverReviews, so it names the
            // driver the stored reviews came from.
            viewModel.reviewsDriverId.value = driverId
        }
        val error = G2.n_2.a(outcome)
        if (error != null) {
            val message = error.message
            // A fixed text is used when the exception carries no message.
            viewModel.reviewsError.value = message
                    ?: "\u041e\u0442\u0437\u044b\u0432\u044b \u043d\u0435 \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u043b\u0438\u0441\u044c"
        }
        // This is reset after success and failure alike. Only the early suspended return skips it,
        // until the coroutine resumes.
        viewModel.reviewsLoading.value = false
        return G2.B_2.a
    }
}
