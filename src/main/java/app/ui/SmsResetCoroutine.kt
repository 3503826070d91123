/*
 * Requests a reset SMS for the trimmed phone and stores the server's attempt count, exhaustion
 * flag and resend cooldown, whether or not a code went out.
 */
package app.ui

/** Asks for the password reset code; a sent code opens the "code-reset" stage. */
suspend fun smsResetCoroutine(viewModel: OrderViewModel) {
    viewModel.setLoginBusy(true)
    viewModel.setError("")
    runCatching { viewModel.api.sendSmsCode(viewModel.phone.trim(), "RESET") }
        .onSuccess { sent ->
            viewModel.setSmsAttemptsLeft(sent.attemptsLeft)
            viewModel.setSmsAttemptsExhausted(sent.attemptsExhausted)
            viewModel.startResendTimer(sent.resendCooldown)
            if (sent.sent) {
                // Clears any earlier code so the new stage starts with an empty field.
                viewModel.smsCode.value = ""
                viewModel.authStageState.value = "code-reset"
                viewModel.authNotice.value = "Код отправлен на ${viewModel.formatPhone(viewModel.phone)}"
            } else {
                viewModel.authNotice.value = if (sent.attemptsExhausted) "Попытки на этот номер закончились." else "Подождите перед повторной отправкой."
            }
        }
        .onFailure { viewModel.setError(it.message ?: "Не удалось отправить SMS. Попробуйте ещё раз через минуту.") }
    // Reached after either outcome because runCatching holds the exception, so the busy flag
    // always clears.
    viewModel.setLoginBusy(false)
}
