package app.order

import android.content.Context
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.map.OrderUtils
import app.ui.ActionRunner
import app.ui.BackNavigationAction
import app.ui.ButtonLabels
import app.ui.ClearInputCoroutine
import app.ui.CounterContent
import app.ui.DeferredSheetCall
import app.ui.DriverCard
import app.ui.FieldChangeHandler
import app.ui.GeoMath
import app.ui.LogoutContent
import app.ui.OrderScreenCallbacks
import app.ui.OrderShareButton
import app.ui.OrderSummaryContent
import app.ui.OrderViewModel
import app.ui.PriceLabelContent
import app.ui.ProfileActionHandler
import app.ui.ScreenContentLambda
import app.ui.orderStatusLabels
import app.ui.paymentStatusLabel
import app.waiting.waiting
import ru.allelin.core.Order
import ru.allelin.core.Waiting
import kotlinx.coroutines.CoroutineScope

/** The amounts offered as chips when raising the price of a searching order. */
private val raiseSteps = listOf(50, 100, 150)

/**
 * The order on the trip screen: the status row (tap: [onClick]; a searching order offers its edit,
 * [onAction]), the driver and car, the paid-waiting counter, and for a completed order its amount,
 * payment status and receipts.
 */
@Composable
fun OrderDetails(
    viewModel: OrderViewModel,
    order: Order,
    context: Context,
    onClick: () -> Unit,
    onAction: (Order) -> Unit,
) {
    Column {
        val running = order.status in GeoMath.activeStatuses
        val pulse = rememberInfiniteTransition(label = "order-status").animateFloat(
            0.3f, 1f, infiniteRepeatable(tween(900), RepeatMode.Reverse), label = "order-status-dot",
        )
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(16.dp),
        ) {
            app.ui.OrderStatusHeader(
                running,
                order.status == "SEARCHING",
                { onAction(order) },
                pulse as InfiniteTransition.TransitionAnimationState<*, *>,
                (orderStatusLabels[order.status] ?: order.status).replaceFirstChar { it.uppercase() },
                "#" + order.number + " · " + OrderUtils.formatRubles(OrderUtils.parseAmount(order.price).toLong()),
                order,
            ).invoke(currentComposer, 0)
        }
        val driver = order.driver
        if (driver != null && running) {
            Row(Modifier.clickable { viewModel.openDriverReviews(driver.id) }) {
                DriverCard(viewModel, order, driver)
            }
        }
        if (order.status == "WAITING") {
            waiting(Waiting(active = true))
        }
        if (order.status == "COMPLETED") {
            val settled = order.paymentStatus == "PAID" || order.paymentStatus == "REFUNDED"
            // A receipt problem shown under another order's button goes.
            LaunchedEffect(order.id, block = ClearInputCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)
            OrderSummaryContent(settled, OrderUtils.orderChange(order), order, paymentStatusLabel(order), viewModel)
            TextButton(onClick = { viewModel.receiptOrder.value = order }) {
                Text("Квитанция")
            }
        }
    }
}

/**
 * The actions of a running order: raise the price while searching, share the live link, SOS once a
 * driver is on the way, and cancel with a reason; each opens its dialog. Its recomposition runs
 * DeferredSheetCall 3.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun ActiveOrderActions(viewModel: OrderViewModel, order: Order, context: Context) {
    val composer = currentComposer.startRestartGroup(-829531458)
    val cancelOrder = remember { mutableStateOf<Any?>(null) }
    val raiseOpen = remember { mutableStateOf(false) }
    val sosOpen = remember { mutableStateOf(false) }
    Row(Modifier.horizontalScroll(rememberScrollState()).padding(top = 8.dp)) {
        if (order.status == "SEARCHING") {
            TextButton(onClick = ProfileActionHandler(viewModel, raiseOpen, 5)) {
                ScreenContentLambda.raisePricePrompt(currentComposer, 0)
            }
        }
        OrderShareButton(viewModel, order, context)
        if (order.status != "SEARCHING") {
            TextButton(onClick = ProfileActionHandler(viewModel, sosOpen, 4)) {
                Text("SOS")
            }
        }
        TextButton(onClick = { cancelOrder.value = order }) {
            Text("Отменить заказ")
        }
    }
    if (cancelOrder.value != null) {
        CancelDialog(viewModel, order, cancelOrder)
    }
    if (raiseOpen.value) {
        RaisePriceDialog(viewModel, order, raiseOpen)
    }
    if (sosOpen.value) {
        AlertDialog(
            onDismissRequest = { sosOpen.value = false },
            title = { ScreenContentLambda.callHelpPrompt(currentComposer, 0) },
            text = { ScreenContentLambda.dispatcherSignalText(currentComposer, 0) },
            confirmButton = {
                TextButton(onClick = ActionRunner(viewModel, order, sosOpen, 2), enabled = !viewModel.sosSending.value) {
                    ButtonLabels.SEND_SOS(this, currentComposer, 0)
                }
            },
            dismissButton = {
                TextButton(onClick = { sosOpen.value = false }) { ButtonLabels.CANCEL_THEMED(this, currentComposer, 0) }
            },
        )
    }
    composer.endRestartGroup()?.updateScope(DeferredSheetCall(viewModel, order, context, 0, 3) as (Composer, Int) -> Unit)
}

@Composable
private fun CancelDialog(viewModel: OrderViewModel, order: Order, cancelOrder: MutableState<Any?>) {
    val reason = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = { cancelOrder.value = null },
        title = { ScreenContentLambda.cancelOrderPrompt(currentComposer, 0) },
        text = {
            Column {
                ScreenContentLambda.cancelReasonPrompt(currentComposer, 0)
                OutlinedTextField(
                    reason.value,
                    { reason.value = it },
                    Modifier.padding(top = 8.dp),
                    label = { ScreenContentLambda.commentOptionalPrompt(currentComposer, 0) },
                    maxLines = 3,
                )
            }
        },
        confirmButton = {
            TextButton(onClick = BackNavigationAction(viewModel, order, reason.value.trim(), cancelOrder, 2)) {
                ButtonLabels.CANCEL_TEXT(this, currentComposer, 0)
            }
        },
        dismissButton = {
            TextButton(onClick = { cancelOrder.value = null }) { ButtonLabels.KEEP_ORDER(this, currentComposer, 0) }
        },
    )
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun RaisePriceDialog(viewModel: OrderViewModel, order: Order, raiseOpen: MutableState<Boolean>) {
    val amountText = remember { mutableStateOf<Any?>("") }
    val amount = (amountText.value as String).toIntOrNull() ?: 0
    AlertDialog(
        onDismissRequest = { raiseOpen.value = false },
        title = { ScreenContentLambda.raisePricePrompt(currentComposer, 0) },
        text = {
            Column {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (step in raiseSteps) {
                        FilterChip(
                            selected = amount == step,
                            onClick = { amountText.value = step.toString() },
                            label = { PriceLabelContent(step).invoke(currentComposer, 0) },
                        )
                    }
                }
                OutlinedTextField(
                    amountText.value as String,
                    FieldChangeHandler(5, amountText) as (String) -> Unit,
                    Modifier.padding(top = 8.dp),
                    label = { ScreenContentLambda.ownSumPrompt(currentComposer, 0) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
            }
        },
        confirmButton = {
            CounterContent(
                viewModel.isFareRaiseSending,
                amount,
                OrderScreenCallbacks(viewModel, order, raiseOpen, 2),
                OrderUtils.parseAmount(order.price).toInt(),
                0.0,
            ).invoke(currentComposer, 0)
        },
        dismissButton = { LogoutContent({ raiseOpen.value = false }, 1).invoke(currentComposer, 0) },
    )
}
