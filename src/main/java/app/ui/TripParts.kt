package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import ru.allelin.core.Order

/** The payment line of a completed order. */
fun paymentStatusLabel(order: Order): String = when {
    order.paymentMethod == "CASH" -> "Оплата наличными водителю"
    order.paymentStatus == "PAID" -> "Оплачено"
    order.paymentStatus == "REFUNDED" -> "Деньги возвращены"
    else -> "Ожидает оплаты"
}

/** A tap on the trip's status row opens the order's details. */
fun onOrderClick(order: Order, showSettings: MutableState<Boolean>) {
    showSettings.value = true
}

/** Label of the trip screen's details button. */
@Composable
fun OrderSettingsLabel() {
    Text("Детали")
}

/** Label of the PDF receipt button ([variant] 8), while the download runs too. */
@Composable
fun MapSurfaceContent(viewModel: OrderViewModel, variant: Int) {
    Text(if (viewModel.receiptDownloading.value) "Загружаем чек…" else "Чек PDF")
}

/** Slots of the order screens. */
object OrderLambdas {
    /** The status row's action: edit the searching order. */
    @JvmField
    val actionContent: @Composable RowScope.() -> Unit = { Text("Изменить") }

    /** Placeholder of the rating comment. */
    @JvmField
    val commentPlaceholder: @Composable () -> Unit = { ScreenContentLambda.commentOptionalPrompt(currentComposer, 0) }
}

/** The buttons of the driver reviews sheet. */
object ReviewsSheetButtons {
    @JvmField
    val retry: @Composable RowScope.() -> Unit = { ButtonLabels.REPEAT(this, currentComposer, 0) }

    @JvmField
    val close: @Composable RowScope.() -> Unit = { ButtonLabels.CLOSE(this, currentComposer, 0) }
}

/** The driver's average rating on the reviews sheet ("★ 4.8"). */
@Composable
fun RatingBadgeText(rating: Double) {
    RatingTextCall(rating, 0).invoke(currentComposer, 0)
}

/** A review tag in Russian ("safe_drive" is "Аккуратно вёл"). */
@Composable
fun ReviewTagText(tag: String) {
    TextLambda(tag, 3).invoke(currentComposer, 0)
}
