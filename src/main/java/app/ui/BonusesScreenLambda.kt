/*
 * Draws one row that lets the user turn bonus spending on or off: a title and a line with the
 * balance given at construction, next to a switch. The switch keeps no state of its own, since
 * both its position and its change go through the view model.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class BonusesScreenLambda(
    private val viewModel: OrderViewModel,
    private val availableBalance: Long
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all the width the switch leaves, which pushes the
            // switch to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = "Списать бонусы", color = Color.White, fontWeight = FontWeight.SemiBold)
                // The balance is shown exactly as passed in. The 70% limit is only text here; this
                // row computes nothing from it.
                Text(
                    text = "Доступно $availableBalance ₽ (до 70% поездки)",
                    color = MutedColor,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The new checked value the switch offers is ignored. toggleBonuses is called instead,
            // so the switch shows whatever getUseBonuses returns on the next composition.
            Switch(
                checked = viewModel.getUseBonuses(),
                onCheckedChange = { viewModel.toggleBonuses() }
            )
        }
    }
}
