package app.ui

import ru.allelin.core.ClientProfile

/** Loads the client profile and copies its fields into the view model. */
class LoadProfileContinuation(
    val viewModel: OrderViewModel,
    completion: K2.d_2<Any?>?
) : M2.i_2(2, completion), T2.e_2<Any?, Any?, Any?> {
    var label: Int = 0
    var scope: Any? = null

    override fun d(o: Any?, o1: Any?): Any? {
        val coroutineScope = o as e3.u_2
        return (j(o1 as K2.d_2<Any?>, coroutineScope) as LoadProfileContinuation).m(G2.B_2.a)
    }

    override fun j(completion: K2.d_2<Any?>, value: Any?): K2.d_2<Any?> {
        val continuation = LoadProfileContinuation(viewModel, completion)
        continuation.scope = value
        return continuation
    }

    override fun m(o: Any?): Any? {
        val suspended = L2.a_2.COROUTINE_SUSPENDED
        val label = this.label
        var result = o
        var failure: Throwable? = null
        // Label 1 means the coroutine is resuming after api.loadProfile suspended. Any label other
        // than 0 or 1 is rejected.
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
            // These are set before the request, so an earlier error is cleared while loading.
            viewModel.profileLoading.value = true
            viewModel.profileError.value = ""
            try {
                val api = viewModel.api
                // The label is set before the call, so a resume after suspension enters the
                // label-1 branch.
                this.label = 1
                result = api.loadProfile(this)
                if (result === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        }
        // A result that is not a ClientProfile becomes a failure outcome instead of throwing out
        // of this method.
        val outcome: Any? = if (failure == null) {
            try {
                result as ClientProfile
            } catch (e: Throwable) {
                G2.a_2.b(e)
            }
        } else {
            G2.a_2.b(failure)
        }
        if (outcome !is G2.m_2) {
            val profile = outcome as ClientProfile
            viewModel.applyProfile(profile)
            viewModel.updateName(profile.name)
            viewModel.updatePhone(profile.phone)
            viewModel.updateEmail(profile.email)
            viewModel.updateComment(profile.comment)
        }
        val error = G2.n_2.a(outcome)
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
        // This runs after both success and failure, so profileLoading is reset either way. After
        // an auth failure, profileError stays at the empty value set at the start.
        viewModel.profileLoading.value = false
        return G2.B_2.a
    }
}
