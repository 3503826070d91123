/*
 * Renders the options panel of an order screen by switching on the section stored in the order
 * view model: a wishes section with fields that depend on the service type, a scheduling section,
 * and a payment section. ServiceOptionsContent receives every state holder, requester and callback
 * through its constructor, and one instance is then called like a composable through invoke. Its
 * private composables read those fields instead of taking most of them as parameters. Each field
 * writes its edits straight back into the order's properties, and the UI redraws from those values
 * on recomposition.
 */
package app.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.components.OrderTextField
import java.time.ZoneId

/**
 * Most constructor fields are passed unchanged to ServiceTypeContent in the wishes section.
 * bringIntoViewRequester is attached to the column of service-specific fields, and zoneId, context
 * and pickupState are passed on to the scheduling section.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class ServiceOptionsContent(
    val order: OrderViewModel,
    val bonusBalance: Long,
    val bringIntoViewRequester: BringIntoViewRequester,
    val zoneId: ZoneId,
    val context: Context,
    val pickupState: MutableState<Boolean>,
    val onInputChange: (String) -> Unit,
    val commentState: MutableState<String>,
    val sizeState: MutableState<String>,
    val priceState: MutableState<String>,
    val focusManager: FocusManager,
    val secondBringIntoViewRequester: BringIntoViewRequester,
    val thirdBringIntoViewRequester: BringIntoViewRequester,
    val selectionState: MutableState<String>,
    val focusRequester: FocusRequester,
    val secondFocusRequester: FocusRequester,
) {

    /**
     * Declaring this as operator invoke lets a caller render the panel by calling the instance
     * directly, the same way it would call a composable function.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        Column {
            val selectedTab = order.selectedSection
            // An empty selectedSection falls back to "wish", so "" shows the wishes section and
            // "when" shows scheduling. A value matching none of the three keys leaves the Column
            // empty because the when below has no else branch.
            val tabType = if (selectedTab.length > 0) order.selectedSection else "wish"

            when (tabType) {
                "wish" -> {
                    ServiceOptionsWish(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    )
                }

                "when" -> {
                    ServiceOptionsWhen(
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        zoneId = zoneId,
                        context = context,
                        pickupState = pickupState,
                    )
                }

                "pay" -> {
                    // Each Triple is destructured into a payment code, a title and a subtitle,
                    // giving two cards in the order CASH then CARD. A card is shown as selected
                    // when order.paymentMethod equals its code, and tapping it passes that code to
                    // selectPaymentMethod.
                    for ((code, title, subtitle) in listOf(
                        Triple("CASH", "Наличные водителю", "Оплата после поездки"),
                        Triple("CARD", "Картой в приложении", "Оплата после поездки, банковская карта"),
                    )) {
                        OptionCard(
                            title,
                            subtitle,
                            order.paymentMethod == code,
                            { order.selectPaymentMethod(code) },
                            Modifier.padding(top = 6.dp),
                        )
                    }
                    // The bonus card appears only for a positive balance, so 0 hides it. A balance
                    // of 350 gives the subtitle "Доступно 350 ₽ · не больше 70%". The 70% appears
                    // here only as text and is not applied in this code.
                    if (bonusBalance > 0L) {
                        OptionCard(
                            "Списать бонусы",
                            "Доступно $bonusBalance ₽ · не больше 70%",
                            order.useBonuses,
                            { order.toggleBonuses() },
                            Modifier.padding(top = 6.dp),
                        )
                    }
                    // The button is 48dp tall and calls confirmPayment. Its label comes from the
                    // shared OrderFieldSlots.payButtonContent slot rather than being built here.
                    Button(
                        onClick = { order.confirmPayment() },
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp).height(48.dp),
                        content = OrderFieldSlots.payButtonContent,
                    )
                }
            }
        }
    }

    /**
     * Draws the shared service-type card first, then a column of extra fields chosen by
     * order.serviceType, and ends with a comment field for every type except TAXI.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun ServiceOptionsWish(
        modifier: Modifier,
    ) {
        // The Surface takes the caller's modifier, which here is full width with 8dp top padding.
        // The column below gets its own modifier and sits beneath the Surface, not inside it.
        Surface(
            modifier = modifier,
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            // These arguments are positional, so their order must match ServiceTypeContent's
            // parameter list exactly. Swapping two arguments of the same type, such as the two
            // requesters, would still compile.
            ServiceTypeContent(
                order,
                onInputChange,
                commentState,
                sizeState,
                priceState,
                focusManager,
                secondBringIntoViewRequester,
                thirdBringIntoViewRequester,
                selectionState,
                focusRequester,
                secondFocusRequester,
            )
        }

        // Registering this column with bringIntoViewRequester lets code holding the same requester
        // scroll these fields into view.
        Column(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
        ) {
            // Types with no branch here, such as TAXI, add no extra fields.
            when (order.serviceType) {
                "JUMPSTART" -> {
                    OrderTextField(
                        order.jumpstartCar.value,
                        { order.jumpstartCar.value = it },
                        "Машина: марка, модель, цвет",
                        Modifier.padding(top = 8.dp),
                    )
                    // The row shows the label that optionLabel finds for the current engine value
                    // in fuelTypes. Tapping the row only asks the order to open its picker, and
                    // the new choice comes back through jumpstartEngine.
                    SelectorRow(
                        "Двигатель",
                        optionLabel(order.jumpstartEngine.value, fuelTypes),
                        { order.openEnginePicker() },
                    )
                }

                "TOW" -> {
                    OrderTextField(
                        order.towCar.value,
                        { order.towCar.value = it },
                        "Машина: марка, модель, цвет",
                        Modifier.padding(top = 8.dp),
                    )
                    // Works like the engine row, but looks up the tow loading value in
                    // cargoStatuses and opens the tow loading picker.
                    SelectorRow(
                        "Погрузка",
                        optionLabel(order.towLoad.value, cargoStatuses),
                        { order.openTowLoadPicker() },
                    )
                }

                "CARGO", "FREIGHT" -> {
                    // CARGO and FREIGHT share the description, weight, dimension and loading
                    // fields. Only FREIGHT adds the body selector below.
                    OutlinedTextField(
                        value = order.cargoDescription.value,
                        onValueChange = { order.cargoDescription.value = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        label = { RideScreenLambda.freightLabel() },
                        placeholder = { RideScreenLambda.freightPlaceholder() },
                        minLines = 2,
                    )
                    // The Number keyboard type only changes which keyboard is shown. cargoWeight
                    // still stores whatever string the field produces.
                    OutlinedTextField(
                        value = order.cargoWeight.value,
                        onValueChange = { order.cargoWeight.value = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        label = { RideScreenLambda.weightLabel() },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                    if (order.serviceType == "FREIGHT") {
                        SelectorRow(
                            "Кузов",
                            optionLabel(order.freightBody.value, vehicleBodyTypes),
                            { order.openFreightBodyPicker() },
                        )
                    }
                    // Each entry holds a label, the current value and a setter for one of length,
                    // width and height. The list is rebuilt on every recomposition so its values
                    // stay current, and both layouts below loop over it.
                    val dimensions = listOf(
                        Triple("Д", order.cargoLength.value, { value: String -> order.cargoLength.value = value }),
                        Triple("Ш", order.cargoWidth.value, { value: String -> order.cargoWidth.value = value }),
                        Triple("В", order.cargoHeight.value, { value: String -> order.cargoHeight.value = value }),
                    )
                    // Large font or a narrow screen: dimension fields go one under another
                    val stacked = LocalDensity.current.fontScale > 1.05f ||
                        LocalConfiguration.current.screenWidthDp < 380
                    // A font scale of 1.1, or a screen width of 360dp, stacks the fields
                    // vertically. A scale of 1.0 on a 411dp-wide screen puts them in one row.
                    if (stacked) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            for ((label, value, onValueChange) in dimensions) {
                                OutlinedTextField(
                                    value = value,
                                    onValueChange = { onValueChange(it) },
                                    modifier = Modifier.fillMaxWidth(),
                                    label = { Text(label) },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    singleLine = true,
                                )
                            }
                        }
                    } else {
                        // weight(1f) on all three fields splits the row width equally, after the
                        // two 6dp gaps, so each dimension field gets a third.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            for ((label, value, onValueChange) in dimensions) {
                                OutlinedTextField(
                                    value = value,
                                    onValueChange = { onValueChange(it) },
                                    modifier = Modifier.weight(1f),
                                    label = { Text(label) },
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    singleLine = true,
                                )
                            }
                        }
                    }
                    // Unlike the other selector rows, this one opens no picker: each tap flips
                    // loadingHelp. True shows "Нужна помощь" and false shows "Справимся сами".
                    SelectorRow(
                        "Погрузка",
                        if (order.loadingHelp.value) "Нужна помощь" else "Справимся сами",
                        { order.loadingHelp.value = !order.loadingHelp.value },
                    )
                }

                "SHOPPING" -> {
                    OutlinedTextField(
                        value = order.shoppingList.value,
                        onValueChange = { order.shoppingList.value = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        label = { RideScreenLambda.shoppingLabel() },
                        placeholder = { RideScreenLambda.shoppingPlaceholder() },
                        minLines = 2,
                    )
                    // shoppingBudget is read and assigned as a plain property rather than through
                    // .value like the shopping list above.
                    OutlinedTextField(
                        value = order.shoppingBudget,
                        onValueChange = { order.shoppingBudget = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        label = { RideScreenLambda.goodsBudgetLabel() },
                        placeholder = { RideScreenLambda.goodsBudgetPlaceholder() },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                }

                "PERSONAL", "HOURLY" -> {
                    // PERSONAL and HOURLY share one hours field, stored as the raw string typed
                    // in.
                    OutlinedTextField(
                        value = order.hours,
                        onValueChange = { order.hours = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        label = { RideScreenLambda.hoursLabel() },
                        placeholder = { RideScreenLambda.hoursPlaceholder() },
                        supportingText = { RideScreenLambda.hoursSupportingText() },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    )
                }

                "COURIER" -> {
                    OutlinedTextField(
                        value = order.courierItem.value,
                        onValueChange = { order.courierItem.value = it },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        label = { RideScreenLambda.whatToCarryLabel() },
                        placeholder = { RideScreenLambda.whatToCarryPlaceholder() },
                        minLines = 2,
                    )
                    // The courier size label is looked up in parcelSizes, and a tap opens the
                    // courier size picker through the order.
                    SelectorRow(
                        "Размер",
                        optionLabel(order.courierSize.value, parcelSizes),
                        { order.openCourierSizePicker() },
                    )
                }

                else -> {}
            }

            // This field writes order.comment. That is a separate value from the commentState
            // holder handed to ServiceTypeContent above.
            if (order.serviceType != "TAXI") {
                OrderTextField(
                    order.comment,
                    { order.comment = it },
                    "Комментарий",
                    Modifier.padding(top = 8.dp),
                )
            }
        }
    }

    /**
     * Takes zoneId, context and pickupState as parameters even though the class holds fields of
     * the same names. invoke passes those fields in, so both paths give the same values.
     */
    @Composable
    private fun ServiceOptionsWhen(
        modifier: Modifier,
        zoneId: ZoneId,
        context: Context,
        pickupState: MutableState<Boolean>,
    ) {
        Surface(
            modifier = modifier,
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            // The schedule UI gets the order together with the time zone, context and pickup flag,
            // and draws inside the same rounded surfaceVariant card used by the wishes section.
            ScheduleContent(order, zoneId, context, pickupState)
        }
    }
}
