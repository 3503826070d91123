package app.trip

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.ProfileSoundRatingAction
import app.ui.BackNavigationAction
import app.ui.ButtonLabels
import app.ui.DriverReviewsContent
import app.ui.MessageBubbleContent
import app.ui.OrderMenuAction
import app.ui.OrderScreenContent
import app.ui.ActiveOrderPanel
import app.ui.OrderStepContent
import app.ui.OrderViewModel
import app.ui.RateTripTitle
import app.ui.ReceiptContent
import app.ui.ReceiptTitle
import app.ui.RideScreenContent
import app.ui.ScreenContentLambda
import app.ui.TripDetailsList
import app.ui.TripScreenTitle
import app.ui.TripSummaryHeader
import app.ui.ViewModelActions
import ru.allelin.core.Order

/**
 * The trip tab: the title with the details button, the order panel with its actions, and the
 * trip's dialogs (details, rating, receipt, the driver's reviews and the chat with the driver). Its
 * recomposition runs OrderStepContent.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun TripScreen(viewModel: OrderViewModel, running: Order?, modifier: Modifier) {
    val composer = currentComposer.startRestartGroup(290117626)
    // After the trip the completed order stays on the screen while its payment is open.
    val order = running ?: viewModel.activeOrder
    val context = LocalContext.current
    val showSettings = remember { mutableStateOf(false) }
    Column(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { TripScreenTitle(order) }
            if (order != null) {
                ActiveOrderPanel(viewModel, order, context, showSettings)()
            }
        }
        ActiveOrderPanel(order, viewModel, context, showSettings)()
    }
    if (showSettings.value && order != null) {
        AlertDialog(
            onDismissRequest = { showSettings.value = false },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    TripSummaryHeader(order)
                    TripDetailsList(order)
                }
            },
            confirmButton = {
                TextButton(onClick = { showSettings.value = false }) { ButtonLabels.CLOSE(this, currentComposer, 0) }
            },
        )
    }
    viewModel.pendingOrder.value?.let { RatingDialog(viewModel, it, context) }
    viewModel.receiptOrder.value?.let { ReceiptDialog(viewModel, it, context) }
    viewModel.reviewsSheetDriverId.value?.let { ReviewsSheet(viewModel, it) }
    viewModel.orderChatId.value?.let { OrderChatDialog(viewModel) }
    composer.endRestartGroup()?.updateScope(OrderStepContent(viewModel, running, modifier, 0, 0) as (Composer, Int) -> Unit)
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun RatingDialog(viewModel: OrderViewModel, order: Order, context: Context) {
    val rating = remember(order.id) { mutableStateOf<Any?>(0) }
    val comment = remember(order.id) { mutableStateOf<Any?>("") }
    val tags = remember(order.id) { mutableStateOf<Any?>(emptyList<String>()) }
    val ratingDialog = viewModel.pendingOrder as MutableState<Any?>
    AlertDialog(
        onDismissRequest = {},
        title = { RateTripTitle(order) },
        text = { OrderScreenContent(order, comment, rating, tags).invoke(currentComposer, 0) },
        confirmButton = {
            TextButton(onClick = ProfileSoundRatingAction(viewModel, rating, comment, tags, ratingDialog, order)) {
                ButtonLabels.SEND(this, currentComposer, 0)
            }
        },
        dismissButton = {
            TextButton(onClick = {
                BackNavigationAction(viewModel, order, context, ratingDialog, 4).invoke()
                viewModel.startRateReminders(context)
            }) {
                ButtonLabels.NOT_NOW(this, currentComposer, 0)
            }
        },
    )
}

@Composable
private fun ReceiptDialog(viewModel: OrderViewModel, order: Order, context: Context) {
    AlertDialog(
        onDismissRequest = ViewModelActions(viewModel, 6) as () -> Unit,
        title = { ReceiptTitle(order) },
        text = { ReceiptContent(order) },
        confirmButton = {
            TextButton(onClick = OrderMenuAction(context, viewModel, order, 1)) { ButtonLabels.SEND(this, currentComposer, 0) }
        },
        dismissButton = { RideScreenContent(viewModel, 16).invoke(currentComposer, 0) },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReviewsSheet(viewModel: OrderViewModel, driverId: String) {
    ModalBottomSheet(onDismissRequest = { viewModel.closeDriverReviews() }) {
        DriverReviewsContent(viewModel, driverId, { viewModel.closeDriverReviews() }, 0).Content(Unit)
    }
}

@Composable
private fun OrderChatDialog(viewModel: OrderViewModel) {
    AlertDialog(
        onDismissRequest = { viewModel.closeOrderChat() },
        title = { Text("Чат с водителем") },
        text = {
            Column {
                Column(
                    Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    for (message in viewModel.orderChat.value?.messages.orEmpty()) {
                        val outgoing = message.label == "Вы"
                        Box(Modifier.fillMaxWidth(), contentAlignment = if (outgoing) Alignment.CenterEnd else Alignment.CenterStart) {
                            Surface(
                                shape = RoundedCornerShape(12.dp),
                                color = if (outgoing) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                            ) {
                                MessageBubbleContent(1, message, outgoing)()
                            }
                        }
                    }
                }
                if (viewModel.errorMessage.isNotBlank()) {
                    Text(viewModel.errorMessage, Modifier.padding(top = 6.dp), color = MaterialTheme.colorScheme.error)
                }
                OutlinedTextField(
                    viewModel.orderChatText.value,
                    { viewModel.orderChatText.value = it },
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    placeholder = { ScreenContentLambda.writeMessageHint(currentComposer, 0) },
                    maxLines = 3,
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { viewModel.sendOrderChatMessage() }, enabled = !viewModel.orderChatSending.value) {
                ButtonLabels.SEND(this, currentComposer, 0)
            }
        },
        dismissButton = {
            TextButton(onClick = { viewModel.closeOrderChat() }) { ButtonLabels.CLOSE(this, currentComposer, 0) }
        },
    )
}
