package chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.OrderViewModel
import app.ui.SettingsTopBar
import app.ui.handleTicketSelected

/** The support chat's head and foot (TabContent's kinds 1 to 4). */
object ChatAssets {
    /** The chat's top bar; back leaves the open ticket or the chat, as in SupportChatScreen. */
    @JvmStatic
    @Composable
    fun chatHeader(viewModel: OrderViewModel) {
        val ticket = viewModel.supportTicket.value
        SettingsTopBar("Чат с поддержкой", "", { handleTicketSelected(viewModel, ticket) })
    }

    /** The chat's error line, shown while the support error is not blank. */
    @JvmStatic
    @Composable
    fun chatFooter(viewModel: OrderViewModel) {
        if (viewModel.getSupportError().isNotBlank()) {
            Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.errorContainer) {
                Text(viewModel.getSupportError(), Modifier.padding(12.dp))
            }
        }
    }
}
