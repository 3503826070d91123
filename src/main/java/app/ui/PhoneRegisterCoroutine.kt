/*
 * Runs the phone sign-up flow as a suspend routine over OrderViewModel's state. It checks consent
 * and the profile, asks the API for an SMS code, and then either moves the auth stage to a
 * code-entry screen or, when no verification is needed, registers at once. The busy flag is set at
 * the start, and each return clears it again. Errors are reported through setError. Link-related
 * registration failures reopen the driver-account prompt, whose password is held in discountCode,
 * so the next run asks for a LINK code.
 */
package app.ui

import app.map.ApiException
import kotlinx.coroutines.CoroutineScope

internal class PhoneRegisterCoroutine(
    private val viewModel: OrderViewModel,
) {

    /**
     * Callers launch this in viewModelScope, as the link-prompt confirm action does.
     */
    suspend fun run(scope: CoroutineScope) {
        with(viewModel) {
            setAuthBusy(true)
            // Clears any earlier error so a stale message does not stay on screen once the checks
            // pass.
            setError("")
            if (!isConsentGiven()) {
                setError("Нужно согласие на обработку персональных данных")
                setAuthBusy(false)
                return
            }
            // A 7-character password stops here with the profile message, even when the name and
            // birth date are filled in.
            if (!isProfileValid() || password.length < 8) {
                setError("Укажите фамилию, имя, дату рождения и пароль от 8 символов")
                setAuthBusy(false)
                return
            }
            // When sendSmsCode throws, its message is shown, with a fixed fallback if the message
            // is null. The result becomes null, so the next check exits.
            // With a driver account's password from the link prompt, the code asked for is a LINK code.
            val link = discountCode.value.isNotBlank()
            val sent = runCatching { api.sendSmsCode(phone.trim(), if (link) "LINK" else "REGISTER") }
                .onFailure { exception ->
                    setError(exception.message ?: "Не удалось отправить SMS. Попробуйте ещё раз через минуту.")
                }
                .getOrNull()
            if (sent == null) {
                setAuthBusy(false)
                return
            }
            // When isSent is false, the server did not send a code now, but the attempt counters
            // and resend timer still update so the wait can be shown.
            if (sent.verificationRequired) {
                if (!sent.isSent) {
                    setSmsAttemptsLeft(sent.attemptsLeft)
                    setSmsAttemptsExhausted(sent.attemptsExhausted)
                    startResendTimer(sent.retryAfterSeconds)
                    authNotice.value = if (sent.attemptsExhausted) "Попытки на этот номер закончились." else "Подождите перед повторной отправкой."
                    setAuthBusy(false)
                    return
                }
                // The stage string follows the link flag, and the code field is emptied so an
                // earlier code is not kept.
                authStageState.value = if (link) "code-link" else "code-register"
                smsCode.value = ""
                setSmsAttemptsLeft(sent.attemptsLeft)
                setSmsAttemptsExhausted(sent.attemptsExhausted)
                startResendTimer(sent.retryAfterSeconds)
                authNotice.value = "Код отправлен на ${formatPhone(phone)}"
                setAuthBusy(false)
                return
            }
            // No code is required: register right away.
            val registered = runCatching {
                // smsToken is null because no code was verified on this path, and a blank
                // discountCode is sent as null.
                api.register(
                    phone = phone.trim(),
                    password = password,
                    promoCode = phoneCode.trim(),
                    firstName = firstName.trim(),
                    lastName = lastName.trim(),
                    middleName = middleName.value.trim(),
                    birthDate = birthDate.value,
                    consent = isConsentGiven(),
                    smsToken = null,
                    discountCode = discountCode.value.takeIf { it.isNotBlank() },
                )
                // Any exception from the prefs write or loadProfile also ends up in onFailure
                // below, just as a failed register call does.
                prefs.edit().putString("phone", phone.trim()).putString("fullName", fullName).apply()
                loggedIn.value = true
                loadProfile()
            }
            registered
                .onFailure { exception ->
                    when ((exception as? ApiException)?.code) {
                        "PHONE_LINK_PASSWORD_REQUIRED" -> {
                            // Both password codes reopen the prompt, empty the typed password and
                            // move the server message into the prompt instead of the main error.
                            setLinkPromptOpen(true)
                            discountCode.value = ""
                            linkPromptText.value = exception.message.orEmpty()
                            setError("")
                        }
                        "PHONE_LINK_PASSWORD_INVALID" -> {
                            setLinkPromptOpen(true)
                            discountCode.value = ""
                            linkPromptText.value = exception.message.orEmpty()
                            setError("")
                        }
                        "PHONE_LINK_SUPPORT_REQUIRED" -> {
                            // The prompt stays closed here, and a null message leaves the error
                            // empty.
                            setError(exception.message.orEmpty())
                        }
                        else -> {
                            setError(exception.message ?: "Не удалось зарегистрироваться")
                        }
                    }
                }
            // Reached after both success and a handled failure.
            setAuthBusy(false)
        }
    }
}
