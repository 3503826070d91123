/*
 * Verifies the SMS code for the current authStage and advances the auth flow from the result,
 * ignoring the CoroutineScope argument. smsChecking is raised first and lowered last, and both
 * network calls are wrapped in runCatching, so their failures become error text instead of
 * escaping. On the link and register stages a verified code is spent at once on registration with
 * the returned token; on the reset stage it leads to the new-password stage.
 */
package app.ui

import app.map.ApiException
import kotlinx.coroutines.CoroutineScope

internal class VerifyCodeLambda(
    private val viewModel: OrderViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.smsChecking.value = true
        viewModel.setError("")
        // Any authStage other than reset or link, including "code-register", is verified as
        // REGISTER.
        val type = when (viewModel.authStage) {
            "code-reset" -> "RESET"
            "code-link" -> "LINK"
            else -> "REGISTER"
        }
        runCatching { viewModel.api.verifySms(viewModel.phone.trim(), viewModel.smsCode.value, type) }
            .onSuccess {
                viewModel.setSmsToken(it.token)
                // A stage matching none of these branches only stores the token.
                when (viewModel.authStage) {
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
                                consent = viewModel.isConsentGiven,
                                promoCode = viewModel.promoCode.value.takeUnless { code -> code.isBlank() },
                                discountCode = viewModel.discountCode.value.takeIf { code -> code.isNotBlank() },
                            )
                            // Phone and name are saved to preferences only after registration
                            // succeeds, before the user is marked logged in and the profile is
                            // loaded.
                            viewModel.prefs.edit().putString("phone", viewModel.phone.trim()).putString("fullName", viewModel.fullName).apply()
                            viewModel.authStageState.value = ""
                            viewModel.loggedIn.value = true
                            viewModel.loadProfile()
                        }.onFailure {
                            // The phone is a driver's: the link prompt asks for that account's password.
                            if ((it as? ApiException)?.code in setOf("PHONE_LINK_PASSWORD_REQUIRED", "PHONE_LINK_PASSWORD_INVALID")) {
                                viewModel.setLinkPromptOpen(true)
                                viewModel.discountCode.value = ""
                                viewModel.linkPromptText.value = it.message.orEmpty()
                            } else viewModel.setError(it.message ?: "Не удалось зарегистрироваться")
                        }
                    }
                    "code-reset" -> {
                        // Both new-password fields are blanked before switching to reset-password,
                        // so the form opens empty.
                        viewModel.setNewPassword("")
                        viewModel.setNewPasswordRepeat("")
                        viewModel.authStageState.value = "reset-password"
                    }
                }
            }
            .onFailure { viewModel.setError(it.message ?: "Неверный код") }
        // Runs after either outcome, so the checking flag is cleared whether or not the code was
        // accepted.
        viewModel.smsChecking.value = false
    }
}
