/*
 * Requests an SMS code for the trimmed phone, taking the purpose from authStage. On success it
 * updates the attempts left, the resend timer and the notice shown to the user.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun OrderViewModel.sendSmsCode() {
    viewModelScope.launch {
        // smsSending acts as the in-progress flag and is cleared after either outcome.
        smsSending.value = true
        error = ""
        val currentStage = authStage
        val purpose = when (currentStage) {
            "code-reset" -> "RESET"
            "code-link" -> "LINK"
            else -> "REGISTER"
        }
        runCatching {
            api.sendSmsCode(phone.trim(), purpose)
        }.onSuccess { result ->
            smsAttemptsLeft.value = result.attemptsLeft
            setSmsAttemptsExhausted(result.attemptsExhausted)
            startResendTimer(result.resendCooldown)
            // The checks run in order, so sent=false with attemptsExhausted=true still shows the
            // wait message. A result with attemptsLeft 0 and nothing exhausted falls through to
            // the plain sent text.
            authNotice.value = when {
                !result.sent -> "Подождите перед повторной отправкой."
                result.attemptsExhausted -> "Код отправлен. Попытки на этот номер закончились."
                result.attemptsLeft > 0 -> "Код отправлен. Осталось попыток: ${result.attemptsLeft}"
                else -> "Код отправлен"
            }
        }.onFailure { throwable ->
            error = throwable.message
                ?: "Не удалось отправить SMS. Попробуйте ещё раз через минуту."
        }
        smsSending.value = false
    }
}
