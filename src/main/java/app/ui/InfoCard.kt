/*
 * Lays out one card as a top-aligned column: an icon, a bold title and a muted subtitle stacked at
 * the top, then a detail row pushed to the bottom by a weighted spacer. The active flag only
 * changes tints and appends a check icon; the text and layout are otherwise the same in both
 * states.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AppColors

/**
 * Small card with an icon, a title, a subtitle and a detail line.
 *
 * When [active] is set, the icon and the detail line are highlighted and a
 * check mark is shown next to the detail.
 */
@Composable
fun InfoCard(
    icon: ImageVector,
    primary: String,
    secondary: String,
    detail: String,
    active: Boolean
) {
    Column(
        modifier = Modifier
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        // Color.Unspecified as an Icon tint applies no color filter, so the vector keeps its own
        // colors; active switches it to the app background color.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = if (active) AppColors.background else Color.Unspecified
        )
        // Title and subtitle are each capped at two lines with an ellipsis, so long text stays
        // within a fixed number of lines.
        Text(
            text = primary,
            color = Color.Unspecified,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(top = 8.dp)
        )
        Text(
            text = secondary,
            color = AppColors.surface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(top = 2.dp)
        )
        // This is the Column scope's weight: when the card's height is bounded, it takes the
        // leftover height so the detail row sits at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.padding(top = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // Unlike the title and subtitle, the detail has no line limit or overflow setting.
            Text(
                text = detail,
                color = if (active) AppColors.background else Color.Unspecified,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium
            )
            // The 4 dp gap and the check mark appear only in the active state, so the row is wider
            // then.
            if (active) {
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppColors.background
                )
            }
        }
    }
}
