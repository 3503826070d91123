package app.ui.forms

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.DatePickerBlock
import app.ui.SemanticsDescriptionSetter
import app.ui.components.textField
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

private val monthNames = listOf(
    "января", "февраля", "марта", "апреля", "мая", "июня",
    "июля", "августа", "сентября", "октября", "ноября", "декабря",
)

/**
 * Surname, first name, patronymic and the birth date (ISO yyyy-MM-dd) of the registration form.
 * The date is picked with day, month and year lists; a date in the future is not taken.
 */
@Composable
fun nameFields(
    firstName: String,
    onFirstName: (String) -> Unit,
    lastName: String,
    onLastName: (String) -> Unit,
    middleName: String,
    onMiddleName: (String) -> Unit,
    birthDate: String,
    onBirthDate: (String) -> Unit,
) {
    textField(lastName, onLastName, "Фамилия", Modifier.padding(top = 12.dp))
    textField(firstName, onFirstName, "Имя", Modifier.padding(top = 8.dp))
    textField(middleName, onMiddleName, "Отчество", Modifier.padding(top = 8.dp))
    val picked = runCatching { LocalDate.parse(birthDate) }.getOrNull()
    val shown = picked?.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")).orEmpty()
    val open = rememberSaveable { mutableStateOf(false) }
    OutlinedButton(
        onClick = { open.value = !open.value },
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth().semantics(properties = SemanticsDescriptionSetter(shown, 0)),
    ) { Text(if (shown.isBlank()) "Дата рождения" else "Дата рождения: $shown") }
    if (open.value) {
        val today = LocalDate.now()
        val day = remember { mutableStateOf(picked?.dayOfMonth ?: 1) }
        val month = remember { mutableStateOf(picked?.monthValue ?: 1) }
        val year = remember { mutableStateOf(picked?.year ?: (today.year - 30)) }
        val dayCount = YearMonth.of(year.value, month.value).lengthOfMonth()
        val chosen = LocalDate.of(year.value, month.value, minOf(day.value, dayCount))
        LaunchedEffect(chosen) { onBirthDate(if (chosen.isAfter(today)) "" else chosen.toString()) }
        DatePickerBlock(
            chosen.isAfter(today), chosen.dayOfMonth, dayCount, monthNames,
            (today.year downTo today.year - 100).toList(), day, month, year,
        )
    }
}
