package address

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.FavoritesScreen
import app.ui.InfoCard
import app.ui.OrderPanelContent
import app.ui.OrderViewModel
import app.ui.RouteContent
import app.ui.RideScreenLambda
import app.ui.SelectorRow
import ru.allelin.core.Place

/** Address and order pieces of the screens, called from the compiled Java lambdas. */
object AddressStrings {
    /** An address field with its clear button and the suggestions found for it under it. */
    @JvmStatic
    @Composable
    fun addressField(
        label: String,
        value: String,
        hint: String,
        suggestions: List<Any?>,
        onValueChange: (String) -> Unit,
        onSuggestionClick: (Any?) -> Unit,
        onClear: () -> Unit,
    ) {
        Column(Modifier.fillMaxWidth()) {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(label) },
                placeholder = { Text(hint) },
                singleLine = true,
                trailingIcon = if (value.isNotEmpty()) {
                    { IconButton(onClick = onClear) { RideScreenLambda.clearIcon() } }
                } else null,
            )
            for (item in suggestions) {
                Text(
                    (item as? Place)?.address ?: item.toString(),
                    Modifier.fillMaxWidth().clickable { onSuggestionClick(item) }.padding(horizontal = 16.dp, vertical = 10.dp),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    @JvmStatic
    @Composable
    fun messageText(text: String) {
        Text(text, Modifier.padding(horizontal = 16.dp, vertical = 6.dp), style = MaterialTheme.typography.bodyMedium)
    }

    /** A selectable card (a tariff of the order form): its icon, title, subtitle and detail, checked while [selected]. Its recomposition runs OrderPanelContent. */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    @ExplicitGroupsComposable
    fun orderPanel(
        title: String,
        subtitle: String,
        detail: String,
        icon: ImageVector,
        selected: Boolean,
        modifier: Modifier,
        onClick: () -> Unit,
    ) {
        val composer = currentComposer.startRestartGroup(-1960409290)
        Surface(
            onClick = onClick,
            modifier = modifier.semantics { this.selected = selected },
            color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
            shape = MaterialTheme.shapes.medium,
        ) {
            InfoCard(icon, title, subtitle, detail, selected)
        }
        composer.endRestartGroup()?.updateScope(OrderPanelContent(title, subtitle, detail, icon, selected, modifier, onClick, 0) as (Composer, Int) -> Unit)
    }

    /**
     * A choice button: [title] on one line, marked when [checked]; its padding is narrower than a
     * chip's, so the header's four tabs show whole beside the avatar. Its recomposition runs
     * RouteContent 0.
     */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    @ExplicitGroupsComposable
    fun button(title: String, checked: Boolean, modifier: Modifier, onClick: () -> Unit) {
        val composer = currentComposer.startRestartGroup(1215331046)
        Surface(
            onClick = onClick,
            modifier = modifier.semantics { selected = checked },
            shape = MaterialTheme.shapes.small,
            color = if (checked) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        ) {
            Text(title, Modifier.padding(horizontal = 8.dp, vertical = 6.dp), maxLines = 1, softWrap = false, style = MaterialTheme.typography.labelLarge)
        }
        composer.endRestartGroup()?.updateScope(RouteContent(title, checked, modifier, onClick, 0, 0) as (Composer, Int) -> Unit)
    }

    /** The saved addresses section (the "favorites" tab's body). */
    @JvmStatic
    @Composable
    fun sectionBody(viewModel: OrderViewModel) = FavoritesScreen(viewModel)

    /** The expand/collapse arrow of a section; [selected] tints it. */
    @JvmStatic
    @Composable
    fun toggle(selected: Boolean, enabled: Boolean, expanded: Boolean, onClick: () -> Unit) {
        IconButton(onClick = onClick, enabled = enabled) {
            Icon(
                if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                if (expanded) "Свернуть" else "Развернуть",
                tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }

    /** The saved addresses line: how many there are; a tap runs [onClick]. */
    @JvmStatic
    @Composable
    fun addressSection(viewModel: OrderViewModel, onClick: () -> Unit) {
        SelectorRow("Мои адреса", viewModel.getSavedAddresses().size.toString(), onClick)
    }
}
