package app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.actionButton
import app.ui.components.textField
import app.ui.forms.nameFields
import app.ui.theme.InfoTextColor

// mode 0: login / registration form; any other mode: SMS code and password reset flow
@Composable
fun renderAuthScreen(mode: Int, viewModel: OrderViewModel, isRegisterMode: MutableState<Boolean>, context: Context) {
    when (mode) {
        0 -> Column(
            modifier = Modifier.padding(20.dp),
        ) {
            Text(text = if (isRegisterMode.value) "Регистрация" else "Вход", style = MaterialTheme.typography.titleLarge)
            if (isRegisterMode.value) nameFields(viewModel.firstName, { v: String -> viewModel.firstName = v }, viewModel.lastName, { v: String -> viewModel.lastName = v }, viewModel.middleName.value, { v: String -> viewModel.middleName.value = v }, viewModel.birthDate.value, { v: String -> viewModel.birthDate.value = v })
            textField(viewModel.phone, { v: String -> viewModel.phone = v }, "Телефон", Modifier.padding(top = 12.dp), isNumeric = true)
            textField(viewModel.password, { v: String -> viewModel.password = v }, "Пароль", Modifier.padding(top = 8.dp), isPassword = true)
            if (!isRegisterMode.value) Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) { TextButton(onClick = { viewModel.startPasswordReset() }) { Text(text = "Забыли пароль?") } }
            if (isRegisterMode.value) {
                Row(modifier = Modifier.padding(top = 10.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = viewModel.privacyChecked, onCheckedChange = { viewModel.privacyChecked = it })
                    // Tapping this text opens ConsentActivity and does not change privacyChecked;
                    // only the Checkbox sets it.
                    Text(
                        text = "Согласен на обработку персональных данных (отдельное согласие)",
                        modifier = Modifier.weight(1f).clickable { context.startActivity(Intent(context, ConsentActivity::class.java)) },
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            if (viewModel.authNotice.value.isNotBlank()) Text(text = viewModel.authNotice.value, modifier = Modifier.padding(top = 8.dp), color = InfoTextColor)
            if (viewModel.errorMessage.isNotBlank()) Text(text = viewModel.errorMessage, modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error)
            // The busy flag isAuthBusy is checked first, so the progress label wins over the mode
            // label. The button is enabled only when not busy and resendCooldown is 0, and in register
            // mode also when privacyChecked is set. For example, resendCooldown 30 keeps it disabled in
            // both modes.
            actionButton(text = if (viewModel.isAuthBusy && isRegisterMode.value) "Создаём…" else if (viewModel.isAuthBusy) "Вход…" else if (isRegisterMode.value) "Создать аккаунт" else "Войти", enabled = !viewModel.isAuthBusy && (!isRegisterMode.value || viewModel.privacyChecked) && viewModel.resendCooldown == 0, onClick = { if (isRegisterMode.value) viewModel.register() else viewModel.login() }, modifier = Modifier.padding(top = 16.dp))
            // The countdown hint appears only when registering, but a non-zero resendCooldown also
            // disables the login button above.
            if (isRegisterMode.value && viewModel.resendCooldown > 0) Text(text = "Повторить отправку можно через ${viewModel.resendCooldown} с", modifier = Modifier.padding(start = 4.dp, top = 2.dp, end = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            // errorMessage is cleared on each switch so an error from one mode is not shown under
            // the other.
            TextButton(onClick = { isRegisterMode.value = !isRegisterMode.value; viewModel.errorMessage = "" }, modifier = Modifier.padding(top = 4.dp)) { Text(text = if (!isRegisterMode.value) "Нет аккаунта? Зарегистрироваться" else "Уже есть аккаунт? Войти") }
            // Shown in both login and register mode, so it works without being signed in.
            TextButton(onClick = { context.startActivity(Intent(context, DeleteAccountActivity::class.java)) }, modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp)) { Text(text = "Удалить аккаунт") }
        }
        else -> Column(
            modifier = Modifier.padding(20.dp),
        ) {
            // The stage comes from authStage. A value matching no branch renders only the Назад
            // and dial buttons below.
            val stage = viewModel.authStage
            when (stage) {
                "reset-phone" -> {
                    Text(text = "Восстановление пароля", style = MaterialTheme.typography.titleLarge)
                    Text(text = "Пришлём код на номер, указанный при регистрации.", modifier = Modifier.padding(top = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    if (viewModel.authNotice.value.isNotBlank()) Text(text = viewModel.authNotice.value, modifier = Modifier.padding(top = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    textField(value = viewModel.phone, onValueChange = { viewModel.phone = it }, label = "Телефон", modifier = Modifier.padding(top = 12.dp), isNumeric = true)
                    if (viewModel.errorMessage.isNotBlank()) Text(text = viewModel.errorMessage, modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error)
                    if (viewModel.resendCooldown > 0) Text(text = "Повторить отправку можно через ${viewModel.resendCooldown} с", modifier = Modifier.padding(top = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    // Disabled while busy and until the resend cooldown reaches 0.
                    actionButton(text = if (viewModel.isAuthBusy) "Отправляем…" else "Получить код", onClick = { viewModel.sendResetCode() }, modifier = Modifier.padding(top = 16.dp), enabled = !viewModel.isAuthBusy && viewModel.resendCooldown == 0)
                    // Enabled only once a phone is entered. It opens the code entry of the reset.
                    TextButton(onClick = { viewModel.authStageState.value = "code-reset" }, modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 44.dp), enabled = viewModel.phone.isNotBlank()) { Text(text = "Уже есть код") }
                    TextButton(onClick = { viewModel.phoneWebOpen.value = true }, modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 44.dp)) { Text(text = "Подтвердить на сайте") }
                }
                "reset-password" -> {
                    Text(text = "Новый пароль", style = MaterialTheme.typography.titleLarge)
                    Text(text = "Придумайте пароль от 8 символов.", modifier = Modifier.padding(top = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    // The new password and its repeat are held in newPasswordInput and newPasswordRepeat.
                    // The 8-character rule is only hint text, and this screen does no length or
                    // match check. The button is gated by isAuthBusy alone.
                    textField(value = viewModel.newPasswordInput.value, onValueChange = { viewModel.newPasswordInput.value = it }, label = "Новый пароль", modifier = Modifier.padding(top = 12.dp), isPassword = true)
                    textField(value = viewModel.newPasswordRepeat.value, onValueChange = { viewModel.newPasswordRepeat.value = it }, label = "Повторите пароль", modifier = Modifier.padding(top = 8.dp), isPassword = true)
                    if (viewModel.errorMessage.isNotBlank()) Text(text = viewModel.errorMessage, modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error)
                    actionButton(text = if (viewModel.isAuthBusy) "Сохраняем…" else "Сохранить", onClick = { viewModel.saveNewPassword() }, modifier = Modifier.padding(top = 16.dp), enabled = !viewModel.isAuthBusy)
                }
                "code-register", "code-reset", "code-link" -> {
                    Text(text = "Подтверждение номера", style = MaterialTheme.typography.titleLarge)
                    Text(text = if (viewModel.authNotice.value.isBlank()) "Введите код из SMS" else viewModel.authNotice.value, modifier = Modifier.padding(top = 4.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                    textField(viewModel.smsCode.value, { value: String -> viewModel.smsCode.value = value }, "Код из SMS", Modifier.padding(top = 12.dp), isNumeric = true)
                    if (viewModel.errorMessage.isNotBlank()) Text(text = viewModel.errorMessage, modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error)
                    // In the code stages isSmsBusy (a code check or send running), not isAuthBusy, drives the busy label.
                    // Confirm needs exactly 6 characters, so 5 or 7 keeps it disabled.
                    actionButton(text = if (viewModel.isSmsBusy) "Проверяем…" else "Подтвердить", onClick = { viewModel.confirmSmsCode() }, modifier = Modifier.padding(top = 16.dp), enabled = !viewModel.isSmsBusy && viewModel.smsCode.value.length == 6)
                    // Resend is blocked while busy and during the resend cooldown, which is
                    // also shown in the label.
                    TextButton(onClick = { viewModel.resendSms() }, modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 44.dp), enabled = !viewModel.isSmsBusy && viewModel.resendCooldown == 0) {
                        Text(text = if (viewModel.resendCooldown > 0) "Отправить код ещё раз (${viewModel.resendCooldown} с)" else "Отправить код ещё раз")
                    }
                    // A running cooldown with no attempts left takes precedence. Otherwise any
                    // attempts left are shown, and only at 0 attempts with no cooldown does the
                    // final message appear. For example, resendCooldown 45 with 2 attempts shows
                    // "Осталось попыток: 2", and resendCooldown 0 with 0 attempts shows the last text.
                    Text(
                        text = if (viewModel.resendCooldown > 0 && viewModel.smsAttemptsLeft.value <= 0) "Попытки на этот номер закончились. Подождите ${viewModel.resendCooldown} с."
                        else if (viewModel.smsAttemptsLeft.value > 0) "Осталось попыток: ${viewModel.smsAttemptsLeft.value}"
                        else "Попытки закончились. Попробуйте позже или позвоните в диспетчерскую.",
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // These two buttons sit outside the stage switch, so every non-zero mode shows them.
            TextButton(onClick = { viewModel.cancelSms() }, modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp)) { Text(text = "Назад") }
            // No number is attached to the intent, so the dialer opens with an empty field.
            TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_DIAL)) }, modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp)) { Text(text = "Позвонить в диспетчерскую") }
        }
    }
}
