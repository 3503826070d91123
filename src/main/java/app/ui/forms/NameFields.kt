package app.ui.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.ComposeDecoder
import app.ui.NameFieldsCall
import app.ui.components.textField

/**
 * Surname, first name, patronymic and the birth date (ISO yyyy-MM-dd) of the registration form.
 * The date is picked with day, month and year lists; a date in the future is not taken. The fields
 * stand in a column in [modifier]. Its recomposition runs NameFieldsCall.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun nameFields(
    firstName: String,
    onFirstName: (String) -> Unit,
    lastName: String,
    onLastName: (String) -> Unit,
    middleName: String,
    onMiddleName: (String) -> Unit,
    birthDate: String,
    onBirthDate: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val composer = currentComposer.startRestartGroup(-1217394613)
    Column(modifier) {
        textField(lastName, onLastName, "Фамилия", Modifier.padding(top = 12.dp))
        textField(firstName, onFirstName, "Имя", Modifier.padding(top = 8.dp))
        textField(middleName, onMiddleName, "Отчество", Modifier.padding(top = 8.dp))
        ComposeDecoder.birthDateField(birthDate, onBirthDate, Modifier.padding(top = 8.dp))
    }
    composer.endRestartGroup()?.updateScope(
        NameFieldsCall(firstName, onFirstName, lastName, onLastName, middleName, onMiddleName, birthDate, onBirthDate, modifier, 0, 0)
            as (Composer, Int) -> Unit,
    )
}
