/*
 * Renders a small icon chosen by orderMode: mode 0 shows a place pin, any other mode a
 * calendar-style icon. isPrimary tints the pin, or adds a badge to the other icon.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapPromptContent(
    isPrimary: Boolean,
    orderMode: Int
) {
    when (orderMode) {
        0 -> {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                // The pin stays untinted unless it is primary, in which case it takes the app
                // background color.
                val initialColor = if (isPrimary) AppColors.background else Color.Unspecified
                Icon(
                    imageVector = Icons.Filled.Place,
                    contentDescription = "Указать на карте",
                    modifier = Modifier.size(18.dp),
                    tint = initialColor
                )
            }
        }
        else -> {
            if (isPrimary) {
                // A Badge with no content draws a plain dot on the icon, with no count.
                BadgedBox(badge = { Badge() }) {
                    Icon(imageVector = Icons.Filled.DateRange, contentDescription = "Поездки")
                }
            } else {
                // Without a primary state this icon keeps Icon's default tint, while mode 0's pin
                // is drawn untinted.
                Icon(imageVector = Icons.Filled.DateRange, contentDescription = "Поездки")
            }
        }
    }
}
