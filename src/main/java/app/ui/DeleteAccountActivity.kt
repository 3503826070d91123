package app.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.actionButton
import app.ui.components.textField
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch
import ru.allelin.client.ClientApplication

/** Deletes an account without the app's session: the owner confirms with phone and password. */
class DeleteAccountActivity : ComponentActivity() {
    private val phone = mutableStateOf("")
    private val password = mutableStateOf("")
    private val status = mutableStateOf("")
    private val busy = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = (application as ClientApplication).api
        setContent {
            val scope = rememberCoroutineScope()
            AppTheme {
                Column(Modifier.padding(20.dp)) {
                    Text("Удаление аккаунта", style = MaterialTheme.typography.titleLarge)
                    Text("Имя, пароль и сохранённые адреса будут удалены. Восстановить аккаунт нельзя.", Modifier.padding(top = 4.dp))
                    textField(phone.value, { phone.value = it }, "Телефон", Modifier.padding(top = 12.dp), isNumeric = true)
                    textField(password.value, { password.value = it }, "Пароль", Modifier.padding(top = 8.dp), isPassword = true)
                    if (status.value.isNotBlank()) Text(status.value, Modifier.padding(top = 8.dp))
                    actionButton("Удалить аккаунт", enabled = !busy.value && phone.value.isNotBlank() && password.value.isNotBlank(), onClick = {
                        busy.value = true
                        scope.launch {
                            status.value = runCatching {
                                api.login("/auth/client/login", phone.value.trim(), password.value)
                                api.deleteAccount()
                                "Аккаунт удалён"
                            }.getOrElse { api.store.clear(); it.message ?: "Не удалось удалить аккаунт" }
                            busy.value = false
                        }
                    }, modifier = Modifier.padding(top = 16.dp))
                }
            }
        }
    }
}
