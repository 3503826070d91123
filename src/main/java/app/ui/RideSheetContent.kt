/*
 * Lays out a scrollable profile sheet inside the caller's column. It shows a tappable header with
 * avatar, name, phone and an optional rating badge, then titled cards for trips, help and
 * documents, an untitled settings card and a footer button. It holds no state: data arrives as
 * parameters, and every action is forwarded as a callback to the section composables.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.allelin.core.Order

@Composable
fun ColumnScope.RideSheetContent(
    onProfileClick: () -> Unit,
    onFooterClick: () -> Unit,
    photoUrl: String,
    name: String,
    rating: Double,
    phone: String,
    order: Order?,
    onOpenTrip: () -> Unit,
    onCancelTrip: () -> Unit,
    onOpenChat: () -> Unit,
    supportUnreadCount: Int,
    onReportProblem: () -> Unit,
    onCallOperator: () -> Unit,
    onSubscription: () -> Unit,
    context: Context,
    onOpenSettings: () -> Unit,
) {
    // The sheet scrolls on its own, so content taller than the space it is given stays reachable.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
    ) {
        // Clip comes before clickable so the press ripple gets rounded corners, and padding after
        // clickable keeps the padded area tappable.
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = onProfileClick)
                .padding(top = 4.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProfileAvatar(photoUrl, if (name.isBlank()) phone else name, Modifier.size(52.dp))
            // weight(1f) gives this column only the width left beside the avatar and badge, so
            // long text ends in an ellipsis instead of pushing the badge out.
            Column(Modifier.weight(1f).padding(start = 14.dp)) {
                // Без имени заголовком служит телефон, а если нет и его — название приложения.
                Text(
                    if (name.isBlank()) formatPhone(phone).ifBlank { "Sample Rides" } else name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.headlineSmall,
                )
                // With a blank name the title already shows the phone, so the subtitle shows a
                // fixed role label; with a name it shows the formatted phone.
                Text(
                    if (name.isBlank()) "Пассажир" else formatPhone(phone),
                    Modifier.padding(top = 1.dp),
                    color = MutedTextColor,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Only a positive rating shows the badge; 0.0 or a negative value hides it.
            if (rating > 0.0) {
                Surface(shape = CircleShape, color = AccentColor.copy(alpha = 0.16f)) {
                    RatingBadgeContent(rating)
                }
            }
        }
        SectionTitle("Поездки")
        SectionCard { TripsScreen(order, onOpenTrip, onCancelTrip, onOpenChat) }
        SectionTitle("Помощь")
        SectionCard { HelpScreen(supportUnreadCount, onReportProblem, onCallOperator, onSubscription) }
        SectionTitle("Документы")
        SectionCard { DocumentsScreen(context) }
        SectionCard(Modifier.padding(top = 14.dp)) { SettingsCardContent(onOpenSettings) }
        // Padding follows defaultMinSize, so the 6dp top gap counts toward the 48dp minimum height
        // rather than adding to it.
        OutlinedButton(
            onClick = onFooterClick,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .padding(top = 6.dp),
        ) {
            FooterButtonLabel()
        }
    }
}
