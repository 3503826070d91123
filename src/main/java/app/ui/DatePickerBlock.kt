/*
 * Shows a date picker made of three dropdowns side by side (day, month, year) and an optional
 * warning line under them. Each dropdown writes the user's choice straight into a MutableState
 * owned by the caller. The caller also supplies the day count, the month names, the year list and
 * the future-date flag. The block checks nothing itself.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun DatePickerBlock(
    showFutureDate: Boolean,
    selectedDay: Int,
    dayCount: Int,
    monthNames: List<String>,
    yearOptions: List<Int>,
    dayState: MutableState<Int>,
    monthState: MutableState<Int>,
    yearState: MutableState<Int>
) {
    Column(modifier = Modifier) {
        Text(
            "Выберите день, месяц и год. Год не нужно искать в календаре.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(12.dp))
        // One fixed height is shared by the whole row, so all three fields get the same vertical
        // space.
        val listHeight = 200.dp
        Row(
            modifier = Modifier.fillMaxWidth().height(listHeight),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // If dayCount is 0 or less, the range is empty and no days are offered. The weights
            // 0.8, 1.15 and 1.05 split the width left after the 6dp gaps: out of a total of 3.0,
            // the day field gets about 27%.
            DropdownField(
                label = "День",
                selected = selectedDay,
                options = (1..dayCount).map { it to it.toString() },
                onSelect = { dayState.value = it },
                modifier = Modifier.weight(0.8f)
            )
            // Reading monthState.value during composition makes this block recompose when the
            // month changes. With three names, the options are 1, 2 and 3, so monthState holds a
            // value in 1..monthNames.size and never an index.
            val selectedMonth = monthState.value
            // Months are numbered from 1.
            DropdownField(
                label = "Месяц",
                selected = selectedMonth,
                options = monthNames.mapIndexed { index, name -> index + 1 to name },
                onSelect = { monthState.value = it },
                modifier = Modifier.weight(1.15f)
            )
            // Each year option uses the year itself as its value, so yearState holds a real year
            // such as 2024, not a position in yearOptions.
            val selectedYear = yearState.value
            DropdownField(
                label = "Год",
                selected = selectedYear,
                options = yearOptions.map { it to it.toString() },
                onSelect = { yearState.value = it },
                modifier = Modifier.weight(1.05f)
            )
        }

        // A polite live region makes accessibility services announce this warning when it appears,
        // without cutting off speech already in progress.
        if (showFutureDate) {
            Text(
                "Дата в будущем",
                modifier = Modifier
                    .padding(top = 8.dp)
                    .semantics(mergeDescendants = false) { liveRegion = LiveRegionMode.Polite },
                color = Color(0xFFFFB4A8),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
