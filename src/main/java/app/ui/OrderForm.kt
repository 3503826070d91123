package app.ui

import android.app.DatePickerDialog
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LocalTaxi
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.map.OrderUtils
import kotlinx.coroutines.CoroutineScope
import java.time.ZoneId
import java.time.ZonedDateTime
import ru.allelin.core.Place

// Choices of the per-service selectors of the order form, as (value sent to the server, label).

/** TOW, "Погрузка": whether the car's wheels turn. */
@JvmField
val cargoStatuses: List<Pair<String, String>> = listOf(
    "UNKNOWN" to "Не знаю",
    "ROLLING" to "Колёса крутятся",
    "BLOCKED" to "Колёса заблокированы",
)

/** JUMPSTART, "Двигатель". */
@JvmField
val fuelTypes: List<Pair<String, String>> = listOf(
    "UNKNOWN" to "Не знаю",
    "PETROL" to "Бензин",
    "DIESEL" to "Дизель",
)

/** COURIER, "Размер". */
@JvmField
val parcelSizes: List<Pair<String, String>> = listOf(
    "SMALL" to "Маленький",
    "MEDIUM" to "Средний",
    "LARGE" to "Большой",
)

/** FREIGHT, "Кузов". */
@JvmField
val vehicleBodyTypes: List<Pair<String, String>> = listOf(
    "ANY" to "Любой",
    "TENT" to "Тент",
    "VAN" to "Фургон",
    "OPEN" to "Бортовой",
)

/** The label of [value]; a value that is not among the options is shown as it is. */
fun optionLabel(value: String, options: List<Pair<String, String>>): String =
    options.firstOrNull { it.first == value }?.second ?: value

/** The option after [value], wrapping round to the first; an unknown value also gives the first. */
fun nextOption(value: String, options: List<Pair<String, String>>): String =
    options[(options.indexOfFirst { it.first == value } + 1) % options.size].first

/** Sets a sheet's or editor's flag; the same as setBooleanState. */
fun setPendingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Which part of the order sheet shows: the form, or the stop editor opened by "Заехать по пути". */
enum class MapScreenState { FORM, PICKUP_ROUTE }

/** The stop the stop editor starts from. */
class RideOption(val place: Place)

fun Place.toRideOption(): RideOption = RideOption(this)

/** An options panel (entrance, comment) that is scrolled into view when it opens. */
@OptIn(ExperimentalFoundationApi::class)
class OptionsPanel(val requester: BringIntoViewRequester)

/** The panel under an options row, shown while the row is selected. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommentAndEntranceFieldContent(visible: Boolean, panel: OptionsPanel, content: @Composable () -> Unit) {
    AnimatedVisibility(visible) {
        Column(Modifier.bringIntoViewRequester(panel.requester).padding(start = 12.dp, end = 12.dp, bottom = 8.dp)) {
            content()
        }
        LaunchedEffect(Unit) { panel.requester.bringIntoView() }
    }
}

@Composable
fun CommentTextField(text: String, placeholder: String, onTextChange: (String) -> Unit, focusRequester: FocusRequester) {
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        placeholder = { Text(placeholder) },
        supportingText = { Text("${text.length}/80") },
        maxLines = 3,
    )
}

@Composable
fun FieldLabelContent() {
    Icon(Icons.Filled.Edit, null, Modifier.size(18.dp))
}

/** A selectable card of the payment section. Its recomposition runs OptionCardCall 1. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun OptionCard(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val composer = currentComposer.startRestartGroup(847290115)
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().semantics { this.selected = selected },
        shape = RoundedCornerShape(14.dp),
        color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.SemiBold)
                Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
            RadioButton(selected = selected, onClick = onClick)
        }
    }
    composer.endRestartGroup()?.updateScope(OptionCardCall(title, subtitle, selected, onClick, modifier, 0, 1) as (Composer, Int) -> Unit)
}

/** The service chips of the "wish" section. */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun ServiceTypeContent(
    viewModel: OrderViewModel,
    onInputChange: (String) -> Unit,
    commentState: MutableState<String>,
    sizeState: MutableState<String>,
    priceState: MutableState<String>,
    focusManager: FocusManager,
    secondRequester: BringIntoViewRequester,
    thirdRequester: BringIntoViewRequester,
    selectionState: MutableState<String>,
    focusRequester: FocusRequester,
    secondFocusRequester: FocusRequester,
) {
    Column(Modifier.padding(12.dp)) {
        Text("Сменить услугу", fontWeight = FontWeight.SemiBold)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (type in listOf("TAXI", "COURIER", "PERSONAL", "CARGO", "FREIGHT", "TOW", "JUMPSTART", "SHOPPING", "HOURLY")) {
                choiceChip(OrderUtils.serviceName(type), type, viewModel.serviceType == type) {
                    UiCallbackLambda(viewModel, focusManager::clearFocus).invoke(type)
                }
            }
        }
    }
}

/** The "when" section: "Подача" now or at a chosen time, with the reset to now. */
@Composable
fun ScheduleContent(viewModel: OrderViewModel, zoneId: ZoneId, context: Context, pickupState: MutableState<Boolean>) {
    val dateState = remember { mutableStateOf<ZonedDateTime?>(null) }
    OrderScreenContent(viewModel, zoneId, context, dateState, 0).invoke(currentComposer, 0)
    val date = dateState.value
    if (date != null) {
        TimeWheelDialog(date.hour, date.minute, { dateState.value = null }, TimeSlotValidator(date, zoneId, viewModel, dateState) as (Int, Int) -> Unit)
    }
}

/** The calendar for a scheduled pickup; the picked day (with the current time) goes to [state]. */
fun showDatePicker(zone: ZoneId, context: Context, state: MutableState<ZonedDateTime?>) {
    val now = ZonedDateTime.now(zone)
    DatePickerDialog(context, DatePickListener(now, zone, state), now.year, now.monthValue - 1, now.dayOfMonth).apply {
        datePicker.minDate = now.toInstant().toEpochMilli() - 1000
        datePicker.maxDate = now.plusDays(7).toInstant().toEpochMilli()
    }.show()
}

/** A suggested address with its distance from the pickup. */
@Composable
fun PlaceSuggestionItem(text: String, distance: String?, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Place, null, Modifier.size(18.dp))
        Text(text, Modifier.weight(1f).padding(start = 10.dp), maxLines = 2, overflow = TextOverflow.Ellipsis)
        if (distance != null) Text(distance, style = MaterialTheme.typography.bodySmall)
    }
}

/** The address field of the form: coloured mark, label, text, clear and "my location" buttons. */
object AddressFields {
    /** The keys of the address fields (read by StopRideAction). */
    val fieldKeys = listOf("from", "to", "stop")

    // Also restarted by DetailsSheetCall (Java): a plain JVM name, the colour passed as its long.
    @JvmStatic
    @JvmName("addressField")
    @Composable
    fun addressField(
        text: String,
        onTextChange: (Any?) -> Unit,
        color: Color,
        label: String,
        hint: String,
        onClear: () -> Unit,
        onLocate: () -> Unit,
        active: Boolean,
        onFocus: (Any?) -> Unit,
        hasValue: Boolean,
        focusRequester: FocusRequester = remember { FocusRequester() },
    ) {
        Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.padding(start = 8.dp, end = 8.dp).size(10.dp).background(color, CircleShape))
            OutlinedTextField(
                value = text,
                onValueChange = { onTextChange(it) },
                modifier = Modifier.weight(1f).focusRequester(focusRequester).onFocusChanged { onFocus(it.isFocused) },
                label = { Text(label) },
                placeholder = { Text(hint) },
                singleLine = true,
                trailingIcon = if (text.isNotEmpty()) {
                    { IconButton(onClick = onClear) { RideScreenLambda.clearIcon() } }
                } else null,
            )
            IconButton(onClick = onLocate) { Icon(Icons.Filled.MyLocation, "Моё местоположение") }
        }
    }
}

object OrderScreenComposables {
    val stopButtonContent: @Composable () -> Unit = { RideScreenLambda.removeStopIcon() }
    val swapButtonContent: @Composable () -> Unit = { RideScreenLambda.swapAddressesIcon() }
}

/**
 * The panel of the expanded map: while a point is picked, what is picked with "Здесь" and cancel;
 * otherwise the rows that start picking the pickup or the destination, and "Свернуть". Its
 * recomposition runs ActionBarContent 1.
 */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun mapPickPanel(viewModel: OrderViewModel, modifier: Modifier) {
    val composer = currentComposer.startRestartGroup(1659028846)
    Box(modifier) { RideScreenContent(viewModel, 3).invoke(currentComposer, 0) }
    composer.endRestartGroup()?.updateScope(ActionBarContent(viewModel, modifier, 0, 1) as (Composer, Int) -> Unit)
}

/**
 * The order sheet: the addresses with their suggestions and stops, the options, the sections
 * (details, pickup time, payment), the tariffs with the price, and the order button. While a point
 * is picked on the map it shows [mapPickPanel] instead, unless the map is expanded. [onHeightChange]
 * gets the height of the top part, which the sheet keeps visible when it is lowered. Its
 * recomposition runs OrderScreenCall.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun orderScreen(
    viewModel: OrderViewModel,
    expanded: Boolean,
    onExpandedChange: () -> Unit,
    modifier: Modifier,
    minHeight: Float,
    maxHeight: Float,
    onHeightChange: (Dp) -> Unit,
) {
    val composer = currentComposer.startRestartGroup(1123553379)
    val picking = viewModel.mapPickType != null
    val toFocus = remember { FocusRequester() }
    val panelVisible = remember { mutableStateOf(false) }
    // A new place (the marker count) leads on to the destination: its field takes the focus. It
    // stays composed while a point is picked, so the sheet's return does not count as a new place.
    LaunchedEffect(viewModel.retryCount.intValue,
        block = SendPendingCoroutine(viewModel, panelVisible, viewModel.activeFieldState, toFocus, null) as suspend CoroutineScope.() -> Unit)
    // With the map expanded the panel stands on the map (see MapOverlayContent).
    if (picking && !viewModel.isShowingMap) mapPickPanel(viewModel, modifier)
    if (picking) {
        // Nothing composes in this branch, so the restart group is the only one open.
        composer.endRestartGroup()?.updateScope(OrderScreenCall(viewModel, expanded, onExpandedChange, modifier, minHeight, maxHeight, onHeightChange, 0, 0) as (Composer, Int) -> Unit)
        return
    }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val request = rememberLocationRequest(context)
    val lastField = remember { mutableStateOf("") }
    val fromFocus = remember { FocusRequester() }
    val stopFocus = remember { FocusRequester() }
    val hintFocus = remember { FocusRequester() }
    val commentFocus = remember { FocusRequester() }
    val routeState = remember { mutableStateOf(MapScreenState.FORM) }
    val pickupRoute = remember { mutableStateOf<RideOption?>(null) }
    val selectedField = remember { mutableStateOf<MessageKind?>(null) }
    val entranceText = remember { mutableStateOf("") }
    val hintPanel = remember { OptionsPanel(BringIntoViewRequester()) }
    val commentPanel = remember { OptionsPanel(BringIntoViewRequester()) }
    val sectionRequester = remember { BringIntoViewRequester() }
    val stopCount = viewModel.stops().size
    LaunchedEffect(stopCount) { routeState.value = MapScreenState.FORM }
    val scrollModifier = if (minHeight > 0f) modifier.heightIn(max = minHeight.dp) else modifier
    val scrollState = rememberScrollState()
    // An opened section (or another service's details) is brought into view once it has unfolded.
    LaunchedEffect(viewModel.orderSheetSection.value, viewModel.serviceType) {
        DelayedSectionScroll(viewModel, false, false, false, sectionRequester, scrollState)
    }
    Column(scrollModifier.verticalScroll(scrollState)) {
        Column(Modifier.onGloballyPositioned(UiCallbackLambda(onHeightChange, 2, density)::invoke)) {
            titleBar(viewModel, Modifier)
            // The focused field becomes the edited one (viewModel.activeFieldState), which the
            // suggestions and "my location" act on; the first state is cleared on focus.
            AddressBlockContent(viewModel, focusManager, request, context, lastField, fromFocus, toFocus, viewModel.activeFieldState)
                .invoke(currentComposer, 0)
        }
        val active = viewModel.activeField()
        val suggestions = if (active == "from") viewModel.fromSuggestions.value else if (active == "to") viewModel.toSuggestions.value else emptyList()
        if (viewModel.searchStatus.value == active && active.isNotEmpty()) {
            Text("Ищем адреса…", Modifier.padding(horizontal = 16.dp, vertical = 6.dp), style = MaterialTheme.typography.bodySmall)
        }
        for (place in suggestions) {
            val from = viewModel.fromPlace
            PlaceSuggestionItem(
                OrderUtils.formatAddress(place.address),
                if (active == "to" && from != null) GeoMath.haversineMeters(from.lng, from.lat, place.lng, place.lat).formatDistance() else null,
                ActionHandler(viewModel, place, focusManager, viewModel.activeFieldState, panelVisible),
            )
        }
        if (routeState.value == MapScreenState.PICKUP_ROUTE && stopCount < 5) {
            Column(Modifier.padding(vertical = 6.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = viewModel.stopQuery.value,
                        onValueChange = OrderScreenActions(viewModel, 5),
                        modifier = Modifier.weight(1f).focusRequester(stopFocus).onFocusChanged {
                            AddressFocusAction(viewModel, lastField, viewModel.activeFieldState, 2).invoke(it.isFocused)
                        },
                        label = { RideScreenContent(viewModel, 8).invoke(currentComposer, 0) },
                        placeholder = { Text("Введите адрес остановки") },
                        singleLine = true,
                    )
                    IconButton(onClick = ActionHandler(viewModel, focusManager, request, viewModel.activeFieldState, context, 2)) {
                        Icon(Icons.Filled.MyLocation, "Моё местоположение")
                    }
                    IconButton(onClick = { viewModel.setPlaceAndSearch("stop", viewModel.latitude, viewModel.longitude, false) }) {
                        MapPromptContent(false, 0)
                    }
                    IconButton(onClick = { routeState.value = MapScreenState.FORM }) { Icon(Icons.Filled.Close, "Закрыть") }
                }
                val stopSuggestions = viewModel.stopSuggestions.value
                val renderer = ListItemRenderer(1, stopSuggestions, viewModel.fromPlace, viewModel)
                for (index in stopSuggestions.indices) renderer(index)
            }
        }
        HorizontalDivider()
        OrderOptionsContent(
            viewModel, { viewModel.orderSheetSection.value = "wish" }, pickupRoute, selectedField, entranceText, focusManager,
            hintPanel, commentPanel, routeState, hintFocus, commentFocus,
        )
        HorizontalDivider(Modifier.padding(start = 16.dp))
        selectionRow(
            label = "Подача",
            value = viewModel.scheduledAt()?.let { OrderUtils.formatOrderTime(it) } ?: "Сейчас",
            onClick = { viewModel.orderSheetSection.value = if (viewModel.orderSheetSection.value == "when") "" else "when" },
        )
        HorizontalDivider(Modifier.padding(start = 16.dp))
        selectionRow(
            label = "Оплата",
            value = (if (viewModel.paymentMethod == "CARD") "Картой в приложении" else "Наличные водителю") +
                (if (viewModel.useBonuses) " · бонусы" else ""),
            onClick = { viewModel.orderSheetSection.value = if (viewModel.orderSheetSection.value == "pay") "" else "pay" },
        )
        AnimatedVisibility(viewModel.orderSheetSection.value.isNotEmpty()) {
            ServiceOptionsContent(
                viewModel, (viewModel.profile?.balance ?: 0.0).toLong(), sectionRequester, ZoneId.systemDefault(), context,
                panelVisible, { }, entranceText, entranceText, entranceText, focusManager, sectionRequester, sectionRequester,
                lastField, hintFocus, commentFocus,
            ).invoke(this)
        }
        TariffRow(viewModel)
        val error = viewModel.error
        if (error.isNotBlank()) {
            Text(error, Modifier.padding(horizontal = 16.dp, vertical = 6.dp), color = MaterialTheme.colorScheme.error)
        }
        val sending = viewModel.isAuthBusy()
        val from = viewModel.fromPlace
        val to = viewModel.toPlace
        val editing = viewModel.getEditedOrderId() != null
        Button(
            onClick = SessionActionRunner(
                (from == null && viewModel.serviceType != "SHOPPING") || to == null, from != null || viewModel.serviceType == "SHOPPING",
                viewModel, true, focusManager, true, viewModel.validateOrder() == null, scope,
                viewModel.tariffsMap.isNotEmpty(), viewModel.activeFieldState, fromFocus, toFocus, stopFocus, panelVisible, sectionRequester,
            )::invoke,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(52.dp),
            enabled = !sending,
        ) {
            // The delivery services have their own label (see OrderButton).
            if (!editing && (viewModel.serviceType == "SHOPPING" || viewModel.serviceType == "COURIER")) {
                OrderButton(sending, viewModel.serviceType == "SHOPPING", viewModel.validateOrder() == null)
            } else {
                Text(if (sending) "Отправляем…" else if (editing) "Сохранить изменения" else "Заказать", fontWeight = FontWeight.Bold)
            }
        }
        // Editing a searching order: leave the form as it was and go back to the trip.
        if (editing) {
            TextButton(onClick = ViewModelActionRef(13, viewModel), modifier = Modifier.fillMaxWidth()) {
                ButtonLabels.CANCEL_CHANGE(this, currentComposer, 0)
            }
        }
    }
    composer.endRestartGroup()?.updateScope(OrderScreenCall(viewModel, expanded, onExpandedChange, modifier, minHeight, maxHeight, onHeightChange, 0, 0) as (Composer, Int) -> Unit)
}

/**
 * The total of the chosen tariff (a shopping order adds the goods budget to the delivery), the route
 * note, and the tariff cards with their prices.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TariffRow(viewModel: OrderViewModel) {
    val tariffs = viewModel.tariffsMap
    val fee = (tariffs[viewModel.selectedTariff] ?: viewModel.priceMin.value)?.toLong()
    val shopping = viewModel.serviceType == "SHOPPING"
    val goods = if (shopping) viewModel.shoppingBudget.toLongOrNull() ?: 0L else 0L
    CheckoutSummary(shopping, goods, fee, fee?.plus(goods)).invoke()
    if (viewModel.commentText.isNotBlank()) {
        Text(viewModel.commentText, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodySmall)
    }
    if (tariffs.isNotEmpty()) {
        FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            for ((key, price) in tariffs) {
                address.AddressStrings.orderPanel(tariffLabel(key), "", OrderUtils.formatRubles(price.toLong()), Icons.Filled.LocalTaxi,
                    viewModel.selectedTariff == key, Modifier.width(150.dp)) { viewModel.selectedTariff = key }
            }
        }
    }
}

/** The vehicle class of a tariff key. */
fun tariffLabel(key: String): String = when (key) {
    "COMFORT_PLUS" -> "Комфорт+"
    "BUSINESS" -> "Бизнес"
    "COMFORT" -> "Комфорт"
    "MINIVAN" -> "Минивэн"
    else -> "Эконом"
}

/** The stop search field: [action] over the typed address, the keyboard's key searches or, in stop mode, adds it. */
@Composable
fun StopSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    accentColor: Color,
    action: String,
    hint: String,
    onSubmit: () -> Unit,
    onSearch: () -> Unit,
    isStop: Boolean,
    onSuggestionPick: (String) -> Unit,
    focusRequester: FocusRequester,
) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        label = { Text(action, color = accentColor) },
        placeholder = { Text(hint) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = if (isStop) ImeAction.Done else ImeAction.Search),
        keyboardActions = KeyboardActions(onDone = { onSuggestionPick(query); onSubmit() }, onSearch = { onSearch() }),
    )
}

@Composable
fun AddStopButtonContent() {
    Text("Добавить остановку")
}

// The form pieces that the compiled Java lambdas restart (OrderFormKt).

/** The head of the order sheet: the service (a tap opens the service choice), the map and the call buttons. Its recomposition runs ActionBarContent 0. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun titleBar(viewModel: OrderViewModel, modifier: Modifier) {
    val composer = currentComposer.startRestartGroup(-704322611)
    val context = LocalContext.current
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f).clickable { viewModel.orderSheetSection.value = "wish" }) {
            RideScreenContent(viewModel, 4).invoke(currentComposer, 0)
        }
        IconButton(onClick = { viewModel.showMap() }, content = menuContent(MenuLambdas.fullscreenIcon))
        IconButton(onClick = { OrderUtils.callSupport(context) }) { RideScreenLambda.callSupportIcon() }
    }
    composer.endRestartGroup()?.updateScope(ActionBarContent(viewModel, modifier, 0, 0) as (Composer, Int) -> Unit)
}

/** A choice among options: [label] is shown, [value] is the option it stands for. Its recomposition runs ButtonComposable 1. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun choiceChip(label: String, value: String, selected: Boolean, onClick: () -> Unit) {
    val composer = currentComposer.startRestartGroup(-1480371412)
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
    composer.endRestartGroup()?.updateScope(ButtonComposable(label, value, selected, onClick, 0, 1) as (Composer, Int) -> Unit)
}

/** A small round mark, in the accent colour when [highlighted]. */
@Composable
fun FlagIndicator(highlighted: Boolean) {
    Box(Modifier.size(8.dp).background(if (highlighted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant, CircleShape))
}
