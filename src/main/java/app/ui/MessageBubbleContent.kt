/*
 * Renders the inner content of a message bubble, choosing the layout by kind and casting the
 * untyped item to the matching message type; outgoing bubbles use different text colors from
 * incoming ones.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.ZoneId
import ru.allelin.core.ChatMessage
import ru.allelin.core.SupportMessage

// Kind 0 shows a support message with its local time, any other kind a chat message.
class MessageBubbleContent(
    private val kind: Int,
    private val item: Any,
    private val isOutgoing: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The item must match kind, or the cast throws a ClassCastException during composition.
        when (kind) {
            0 -> {
                Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                    val text: String = (item as SupportMessage).text
                    // Incoming support text is plain white rather than a theme color.
                    val color = if (isOutgoing) Dimens.outgoingTextColor else Color.White
                    Text(
                        text = text,
                        color = color,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // createdAt is parsed as an ISO-8601 instant; any parse failure gives null,
                    // and the time line then shows an empty string.
                    val parsedInstant = try {
                        Instant.parse((item as SupportMessage).createdAt)
                    } catch (_: Throwable) { null }
                    val dateTime = parsedInstant
                    val timeString = if (dateTime == null) "" else {
                        // The instant is shown in the device's default zone, so 09:05 UTC appears
                        // as 12:05 on a UTC+3 device.
                        val zoned = dateTime.atZone(ZoneId.systemDefault())
                        // %02d zero-pads each field, so hour 9 and minute 5 become "09:05".
                        String.format("%02d:%02d", zoned.getHour(), zoned.getMinute())
                    }
                    // Outgoing bubbles show the time in their text color at 70% opacity; incoming
                    // ones use the secondary text color.
                    val timeAlpha = if (isOutgoing) Dimens.outgoingTextColor.copy(alpha = 0.7f) else Dimens.secondaryTextColor
                    Text(
                        text = timeString,
                        modifier = Modifier.padding(top = 2.dp),
                        color = timeAlpha,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            else -> {
                val message = item as ChatMessage
                // Chat text is capped at 280dp wide and colored onPrimary when outgoing, onSurface
                // otherwise.
                Text(
                    text = message.text,
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .widthIn(max = 280.dp),
                    color = if (isOutgoing) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}
