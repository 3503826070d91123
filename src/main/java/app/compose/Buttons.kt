package app.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppColors

/** The full-width main button of a panel. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    Button(onClick, modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp), enabled) { Text(text) }
}

/** The full-width outlined button under a [PrimaryButton]. */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit) {
    OutlinedButton(onClick, Modifier.fillMaxWidth().padding(top = 8.dp).defaultMinSize(minHeight = 48.dp)) { Text(text) }
}

/** An empty or failed state: a title, an explanation and one action. */
@Composable
fun StatusMessage(title: String, subtitle: String, actionLabel: String, onAction: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(
            subtitle,
            Modifier.padding(top = 4.dp),
            color = AppColors.secondaryText,
            style = MaterialTheme.typography.bodyMedium,
        )
        TextButton(onAction, Modifier.padding(top = 4.dp).defaultMinSize(minHeight = 48.dp)) { Text(actionLabel) }
    }
}
