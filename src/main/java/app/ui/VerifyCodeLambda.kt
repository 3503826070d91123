package app.ui

import app.map.ApiException
import kotlinx.coroutines.CoroutineScope

internal class VerifyCodeLambda(
    private val viewModel: OrderViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag stays true for the whole call. runCatching keeps failures from skipping the
        // reset at the end.
        viewModel.isPriceFixed.value = true
        viewModel.setError("")
        // Any paymentId other than reset or link, including "code-register", is verified as
        // REGISTER.
        val type = when (viewModel.paymentId) {
            "code-reset" -> "RESET"
            "code-link" -> "LINK"
            else -> "REGISTER"
        }
        runCatching { viewModel.api.verifySms(viewModel.phone.trim(), viewModel.routeNote.value, type) }
            .onSuccess {
                // The SMS token is stored before branching, so it is kept even if registration
                // then fails.
                viewModel.setDriverRating(it.token)
                when (viewModel.paymentId) {
                    "code-link", "code-register" -> {
                        // A register failure leaves the login state unchanged.
                        runCatching {
                            viewModel.api.register(
                                phone = viewModel.phone.trim(),
                                password = viewModel.password,
                                firstName = viewModel.firstName.trim(),
                                lastName = viewModel.lastName.trim(),
                                middleName = viewModel.middleName.value.trim(),
                                birthDate = viewModel.birthDate.value,
                                smsToken = it.token,
                                consent = viewModel.isPaymentOpen,
                                promoCode = viewModel.promoCode.value.takeUnless { code -> code.isBlank() },
                                discountCode = viewModel.discountCode.value.takeIf { code -> code.isNotBlank() },
                            )
                            // Prefs and login state change only after register returns without
                            // throwing.
                            viewModel.prefs.edit().putString("phone", viewModel.phone.trim()).putString("fullName", viewModel.fullName).apply()
                            viewModel.paymentIdState.value = ""
                            viewModel.loggedIn.value = true
                            viewModel.loadProfile()
                        }.onFailure {
                            // The phone is a driver's: the link prompt asks for that account's password.
                            if ((it as? ApiException)?.code in setOf("PHONE_LINK_PASSWORD_REQUIRED", "PHONE_LINK_PASSWORD_INVALID")) {
                                viewModel.setPriceLoading(true)
                                viewModel.discountCode.value = ""
                                viewModel.toHint.value = it.message.orEmpty()
                            } else viewModel.setError(it.message ?: "Не удалось зарегистрироваться")
                        }
                    }
                    "code-reset" -> {
                        // The reset flow clears the driver name and photo, then moves to the
                        // password step.
                        viewModel.setDriverName("")
                        viewModel.setDriverPhotoUrl("")
                        viewModel.paymentIdState.value = "reset-password"
                    }
                }
            }
            .onFailure { viewModel.setError(it.message ?: "Неверный код") }
        viewModel.isPriceFixed.value = false
    }
}
