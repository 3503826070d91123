package app.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.ButtonLabels
import app.ui.ComposableBridge

// Shared pieces of the screens (the Java facade AppUtilsKt, also called utils.AppUtilsKt).

/** A spinner across the width while something loads. Its recomposition runs ComposableBridge 3. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun loadingIndicator(modifier: Modifier) {
    val composer = currentComposer.startRestartGroup(-1944706371)
    Box(modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
    composer.endRestartGroup()?.updateScope(ComposableBridge(0, 3, modifier) as (Composer, Int) -> Unit)
}

/** "Повторить": a tap runs [onRetry]. Its recomposition runs ComposableBridge 4. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun retryButton(onRetry: () -> Unit) {
    val composer = currentComposer.startRestartGroup(-1311848036)
    TextButton(onClick = onRetry, content = { ButtonLabels.REPEAT_PLAIN(this, currentComposer, 0) })
    composer.endRestartGroup()?.updateScope(ComposableBridge(0, 4, onRetry) as (Composer, Int) -> Unit)
}

/** A document link: its title and address; a tap opens it. */
@Composable
fun LinkRow(title: String, url: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(title)
        Text(url, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
fun label(text: String) {
    Text(text, style = MaterialTheme.typography.labelLarge)
}

/** A row with a title and its switch; a tap on the row runs [onClick]. */
@Composable
fun actionRow(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** A field row: its title and value ([hint] while the value is empty); a tap runs [onClick]. */
@Composable
fun InputRow(title: String, hint: String, value: String, onClick: () -> Unit = {}) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(title, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value.ifEmpty { hint })
    }
}

/** A notice on a coloured ground ([color] as ARGB): title, text and a value beside them. */
@Composable
fun InfoRow(title: String, text: String, value: String, color: Long) {
    Surface(Modifier.fillMaxWidth(), color = Color(color.toULong()), shape = MaterialTheme.shapes.medium) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.SemiBold)
                Text(text, style = MaterialTheme.typography.bodySmall)
            }
            Text(value, fontWeight = FontWeight.SemiBold)
        }
    }
}
