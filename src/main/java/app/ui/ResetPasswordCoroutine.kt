/*
 * Sends a password reset with the trimmed phone, the SMS token and the new password. On success it
 * clears the password and SMS fields and sets a notice. On failure it shows the error message or a
 * default text.
 */
package app.ui

import ru.allelin.core.ResetPasswordBody

suspend fun OrderViewModel.resetPassword() {
            // authBusy stays true for the request and is reset after both success and failure.
            authBusy = true
            error = ""
            runCatching {
                val body = ResetPasswordBody(phone.trim(), getSmsToken(), newPasswordInput.value)
                // The response body is ignored, and only a thrown error counts as failure.
                api.request("/auth/password/reset", "POST", api.json.encodeToString(ResetPasswordBody.serializer(), body))
                Unit
            }.onSuccess {
                passwordInput.value = ""
                newPassword = ""
                newPasswordRepeat.value = ""
                setSmsToken("")
                smsCode.value = ""
                error = ""
                notice = "Пароль изменён. Войдите с новым паролем"
            }.onFailure { e ->
                error = e.message ?: "Не удалось изменить пароль"
            }
            authBusy = false
        }
