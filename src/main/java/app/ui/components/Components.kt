/*
 * Three form pieces built on Material 3, each stretched to the full width of its modifier.
 * textField is a one-line field whose flags set the keyboard and the masking. actionButton is a
 * button wrapped in an explicit restart group, with ActionButtonComposable registered to redraw
 * it. OrderTextField is a multi-line field.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.ActionButtonComposable

/**
 * One-line labelled field; numeric fields bring the digit keyboard, password fields hide the text.
 * A null value shows an empty field.
 */
@Composable
fun textField(
    value: String?,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    isNumeric: Boolean = false,
    isPassword: Boolean = false,
    placeholder: String? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // orEmpty turns a null value into an empty string. The placeholder slot gets a lambda only
    // when a placeholder is given, so a null one leaves it empty.
    OutlinedTextField(
        value = value.orEmpty(),
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = if (placeholder == null) null else { { Text(placeholder) } },
        trailingIcon = trailingIcon,
        modifier = modifier.fillMaxWidth(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = when {
                // Password is tested first, so a field that is both numeric and a password gets
                // the password keyboard.
                isPassword -> KeyboardType.Password
                // Numeric fields use the Phone keyboard type, which brings up the phone pad.
                isNumeric -> KeyboardType.Phone
                else -> KeyboardType.Text
            },
        ),
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
    )
}

/** The full-width main button of a form; its recomposition runs ActionButtonComposable. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun actionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The group opened here with this fixed key must be closed by the endRestartGroup below before
    // the function returns, or the composer's groups fall out of balance.
    val composer = currentComposer.startRestartGroup(1392157041)
    Button(onClick = onClick, enabled = enabled, modifier = modifier.fillMaxWidth()) { Text(text) }
    // When endRestartGroup hands back a scope, the scope stores ActionButtonComposable with the
    // same arguments, so a recomposition redraws the button with them.
    composer.endRestartGroup()?.updateScope(ActionButtonComposable(text, onClick, modifier, enabled, 0, 0) as (Composer, Int) -> Unit)
}

/** Multi-line labelled field of the order form (car, comment). */
@Composable
fun OrderTextField(value: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier = Modifier) {
    // Unlike textField, the value cannot be null and singleLine is off, so the field grows to four
    // lines.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        modifier = modifier.fillMaxWidth(),
        maxLines = 4,
    )
}
