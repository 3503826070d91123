/*
 * Builds the action rows and cards of the order panel: support sheet buttons, a driver card with
 * vehicle, rating and contact buttons, a share button, a map hint banner and update prompt
 * buttons. None of these composables keeps state of its own. Taps go to OrderViewModel, the passed
 * Context, the sheet state or the UpdatePrompt.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.contact.ContactButtons
import app.map.UpdatePrompt
import app.map.isValidLink
import app.theme.RatingColor
import app.widget.DriverAvatar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.allelin.core.DriverBrief
import ru.allelin.core.Order
import ru.allelin.core.ReleaseInfo
import ru.allelin.core.SupportTicketDetail

/**
 * A header row whose only view-model call is showTicketList; the close button works without the
 * view model.
 */
@Composable
fun SupportSheetActions(viewModel: OrderViewModel, detail: SupportTicketDetail?, context: Context) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Going back to the ticket list only makes sense when there are tickets to show
        if ((detail != null || viewModel.isSubmittingTicket) && viewModel.myTickets.isNotEmpty()) {
            TextButton(
                onClick = { viewModel.showTicketList() },
                modifier = Modifier.heightIn(max = 48.dp)
            ) {
                Text("Мои тикеты")
            }
        }
        // Closing finishes the hosting Activity; when the given Context is not an Activity the
        // cast yields null and the tap does nothing.
        IconButton(
            onClick = { (context as? Activity)?.finish() },
            modifier = Modifier.size(48.dp)
        ) {
            Icon(Icons.Default.Close, contentDescription = "Закрыть")
        }
    }
}

/**
 * Vehicle lines appear only when the order has a vehicle, and the rating line only when the driver
 * has a rating.
 */
@Composable
fun DriverCard(viewModel: OrderViewModel, order: Order, driver: DriverBrief) {
    Column(modifier = Modifier.padding(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            DriverAvatar(driver.photoUrl)
            Column(modifier = Modifier.padding(start = 12.dp).weight(1f, true)) {
                Text(
                    driver.name,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )
                // Colour, make and model are joined with single spaces into one line, and the
                // plate number follows in a larger bold line.
                order.vehicle?.let { vehicle ->
                    Text(
                        vehicle.color + " " + vehicle.make + " " + vehicle.model,
                        modifier = Modifier.padding(top = 2.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        vehicle.plateNumber,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                // The rating is rounded to one decimal using the default locale, so 4.86 shows as
                // ★ 4.9, or with a comma in locales that use one as the decimal separator.
                driver.rating?.let { rating ->
                    Text(
                        String.format("★ %.1f", rating.toDouble()),
                        modifier = Modifier.padding(top = 2.dp),
                        color = RatingColor
                    )
                }
            }
        }
        ContactButtons(viewModel, order.id, Modifier.padding(top = 2.dp))
    }
}

@Composable
fun OrderShareButton(viewModel: OrderViewModel, order: Order, context: Context) {
    TextButton(onClick = { viewModel.shareOrder(context, order) }) {
        Text("Поделиться")
    }
}

/**
 * The opt-in is needed because SheetState is experimental Material 3 API. partialExpand is a
 * suspend function, so the tap launches it in the caller's scope, while dismissing only informs
 * the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapHintBanner(viewModel: OrderViewModel, scope: CoroutineScope, sheetState: SheetState) {
    HintBanner(
        text = "Потяните вниз, чтобы открыть карту",
        onDismiss = { viewModel.dismissMapHint() },
        onClick = { scope.launch { sheetState.partialExpand() } }
    )
}

/**
 * Shows nothing once the prompt is postponed. The update button appears only when isValidLink
 * accepts the download URL and opens that URL with an ACTION_VIEW intent.
 */
@Composable
fun UpdateActions(prompt: UpdatePrompt, release: ReleaseInfo, context: Context) {
    if (!prompt.isPostponed) {
        Row {
            if (isValidLink(release.downloadUrl)) {
                TextButton(onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(release.downloadUrl)))
                }) {
                    Text("Обновить")
                }
            }
            TextButton(onClick = prompt::later) {
                Text("Позже")
            }
        }
    }
}
