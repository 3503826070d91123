/*
 * Draws one of three section layouts picked by kind, and each layout reads primaryText and
 * secondaryText differently. Kind 0 gives two stacked one-line labels, kind 1 gives a title,
 * subtitle and radio row, and any other value gives a date button. The casts throw
 * ClassCastException unless kinds 0 and 1 get Strings and other kinds get a (LocalDate) -> Unit
 * callback and a LocalDate.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.FontSizes
import java.time.LocalDate

@Composable
fun SectionContent(
    kind: Int,
    enabled: Boolean,
    primaryText: Any?,
    secondaryText: Any?
) {
    when (kind) {
        0 -> Column(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            val textStyle = MaterialTheme.typography.labelMedium
            // When enabled, the top label uses FontSizes.primary at 70% alpha, so it reads dimmer
            // than the full-alpha second label. When disabled, both labels fall back to theme
            // surface colours.
            val primaryColor = if (enabled) FontSizes.primary.copy(alpha = 0.7f) else MaterialTheme.colorScheme.onSurfaceVariant
            androidx.compose.material3.Text(
                text = primaryText as String,
                color = primaryColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
            val secondaryColor = if (enabled) FontSizes.primary else MaterialTheme.colorScheme.onSurface
            androidx.compose.material3.Text(
                text = secondaryText as String,
                color = secondaryColor,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        1 -> Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the radio leaves, which keeps the
            // radio at the row's end.
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                androidx.compose.material3.Text(
                    text = primaryText as String,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold
                )
                androidx.compose.material3.Text(
                    text = secondaryText as String,
                    color = Dimens.mutedColor,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // With onClick set to null the radio only shows state and does not react to taps. Here
            // enabled means selected.
            RadioButton(
                selected = enabled,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = Dimens.accentColor,
                    unselectedColor = Dimens.mutedColor
                )
            )
        }

        else -> {
            val onSelect = primaryText as (LocalDate) -> Unit
            val date = secondaryText as LocalDate
            // The button is clickable only when enabled is false. A click hands the captured date
            // to the callback.
            TextButton(
                onClick = { onSelect(date) },
                enabled = !enabled,
                content = SectionLambdas.buttonContent
            )
        }
    }
}
