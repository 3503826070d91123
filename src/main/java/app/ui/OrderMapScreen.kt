package app.ui

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.common.ActionRequest
import app.location.hasLocationPermission
import app.location.refreshLocationState
import app.map.LocationCheckAction
import app.map.LocationObserveAction
import app.map.PermissionRequestAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.allelin.core.Order

/** Sets a screen's flag (a sheet or dialog shown, a pick pending). */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The signed-in app: the screen of the view model's orderType. "order" (and any key without a
 * screen of its own) is the map with the order sheet.
 */
@Composable
fun OrderMapRoot(viewModel: OrderViewModel) {
    // The side menu's flag is the view model's, so the menu, the screens' headers and Back share it.
    @Suppress("UNCHECKED_CAST")
    val menuState = viewModel.menuOpen as MutableState<Any?>
    SignedInEffects(viewModel, menuState)
    val order = viewModel.currentOrder()
    AnimatedContent(targetState = viewModel.orderType, label = "screen") { tab ->
        TabContentRenderer(viewModel, order, menuState).invoke(this, tab, currentComposer, 0)
    }
    AccountOverlays(viewModel)
}

/** The order screen's body: the map under the bottom sheet with the order form. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderDetailsPanel(viewModel: OrderViewModel, order: Order?, modifier: Modifier, onMenuClick: () -> Unit) {
    val scaffoldState = rememberBottomSheetScaffoldState()
    val sheetOffset = remember { mutableStateOf(0.dp) }
    val panelHeight = remember { mutableStateOf(0.dp) }
    val context = LocalContext.current
    val request = rememberLocationRequest(context)
    // The pickup is filled from the user's location once the permission is there.
    LaunchedEffect(viewModel) {
        if (hasLocationPermission(context)) LocationActions(context, viewModel, 3).invoke()
    }
    BoxWithConstraints(modifier.fillMaxSize()) {
        OrderMapContent(viewModel, scaffoldState, sheetOffset, panelHeight, order, request, context, onMenuClick).invoke(this)
    }
}

/**
 * The permission gate of the location actions: runs an action at once when the permission is
 * granted, else asks for it (or opens the app's settings) and runs the action after it is granted.
 */
@Composable
fun rememberLocationRequest(context: Context): ActionRequest {
    val granted = remember { mutableStateOf(hasLocationPermission(context)) }
    val askedBefore = remember { mutableStateOf(false) }
    val pending = remember { mutableStateOf<(() -> Unit)?>(null) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        refreshLocationState(granted, pending, context)
    }
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LocationCheckAction(context, granted, pending),
    )
    LifecycleResumeEffect(Unit) { LocationObserveAction(context, granted, pending).invoke(this) as androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult }
    return remember {
        val gate = PermissionRequestAction(context, permissionLauncher, granted, askedBefore, pending, settingsLauncher)
        ActionRequest { action -> gate.invoke(action) }
    }
}

/** Opens the side menu (kind 13). */
class CallbackLambda(private val kind: Int, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}

/** The map area of the order screen (see [MapOverlayContent]). */
@Composable
fun OrderMapScreen(
    viewModel: OrderViewModel,
    order: Order?,
    screenHeight: Dp,
    screenWidth: Dp,
    sheetOffset: Dp,
    request: ActionRequest,
    context: Context,
    mapInset: Dp,
    onMenuClick: () -> Unit,
) {
    val inset = rememberUpdatedState(mapInset)
    MapOverlayContent(viewModel, order, screenHeight, screenWidth, sheetOffset, request, context, inset, onMenuClick)
        .invoke(androidx.compose.foundation.layout.PaddingValues(0.dp))
}

/** Expanding the map hides the sheet; collapsing it brings the sheet back open. */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun MapLoadEffect(viewModel: OrderViewModel, scaffoldState: BottomSheetScaffoldState) {
    if (viewModel.isShowingMap()) deferredCheck(viewModel, scaffoldState)
    else ExpandSheetCoroutine(scaffoldState).invoke(CoroutineScope(kotlin.coroutines.coroutineContext))
}

/** A newly chosen place opens the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun MapUpdateEffect(viewModel: OrderViewModel, scaffoldState: BottomSheetScaffoldState, shownMarkerId: MutableIntState) {
    DelayedUpdateCoroutine(viewModel, scaffoldState, shownMarkerId).invoke(CoroutineScope(kotlin.coroutines.coroutineContext))
}

/** The sheet's drag handle, with the map hint until it is dismissed. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PanelContent(viewModel: OrderViewModel, scope: CoroutineScope, scaffoldState: BottomSheetScaffoldState) {
    // Pulled down past the threshold the map opens; pulled up, the sheet rises.
    val dragModifier = Modifier.thresholdDrag(viewModel, viewModel::showMap) { scope.launch { scaffoldState.bottomSheetState.expand() } }
    Column(Modifier.fillMaxWidth().then(dragModifier), horizontalAlignment = Alignment.CenterHorizontally) {
        BottomSheetDefaults.DragHandle()
        if (!viewModel.isMapHintDismissed()) MapHintBanner(viewModel, scope, scaffoldState.bottomSheetState)
    }
}

/** Darkens the top of the map under the top bar. */
@Composable
fun TopScrim(modifier: Modifier) {
    Box(modifier.fillMaxWidth().height(96.dp).background(Brush.verticalGradient(listOf(Color(0x66000000), Color.Transparent))))
}

/** The letter of the point being picked, above the map centre; it is described as the pickup or the destination. */
@Composable
fun PointLabel(modifier: Modifier, text: String, background: Color) {
    Box(modifier.size(32.dp).background(background, CircleShape).semantics(properties = SemanticsDescriptionSetter(text, 2)), contentAlignment = Alignment.Center) {
        Text(text, color = Color.White, fontWeight = FontWeight.Bold)
    }
}

/** A round button over the map: its icon, with an unread count when [badgeCount] is set. Its recomposition runs IconContent. */
@Composable
@NonRestartableComposable
@ExplicitGroupsComposable
fun MapIconButton(icon: ImageVector, contentDescription: String, badgeCount: Int = 0, onClick: () -> Unit) {
    val composer = currentComposer.startRestartGroup(-1380452713)
    Surface(onClick = onClick, shape = CircleShape, color = MaterialTheme.colorScheme.surface, shadowElevation = 2.dp) {
        BadgedBox(badge = { if (badgeCount > 0) Badge { BadgeCount(LocalDensity.current.fontScale, badgeCount).invoke(currentComposer, 0) } }, modifier = Modifier.padding(10.dp)) {
            Icon(icon, contentDescription)
        }
    }
    composer.endRestartGroup()?.updateScope(IconContent(icon, contentDescription, badgeCount, onClick, 0, 0) as (Composer, Int) -> Unit)
}

/** A vertical drag past 60 dp runs [onDown] (downwards) or [onUp] (upwards): ScrollAnimationLoop with ThresholdAction. */
@Composable
private fun Modifier.thresholdDrag(key: Any, onDown: () -> Unit, onUp: () -> Unit): Modifier {
    val offset = remember { mutableFloatStateOf(0f) }
    val threshold = with(LocalDensity.current) { 60.dp.toPx() }
    return pointerInput(key) { ScrollAnimationLoop(offset, threshold, onDown, ThresholdAction(threshold, onDown, onUp, offset)::invoke) }
}

/**
 * The bottom of the expanded map. The route in one line; its "Изменить" opens the map's route
 * panel (the rows that start picking a point, "Свернуть"), which also shows while a point is
 * picked. Dragging the panel up brings the sheet back.
 */
@Composable
fun MiniOrderBar(viewModel: OrderViewModel) {
    val routePanel = remember { mutableStateOf(false) }
    if (viewModel.mapPickType != null || routePanel.value) {
        Surface(
            Modifier.fillMaxWidth().thresholdDrag(viewModel, {}, viewModel::collapseMap),
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = 4.dp,
        ) {
            mapPickPanel(viewModel, Modifier.fillMaxWidth().padding(bottom = 12.dp))
        }
    } else {
        Surface(
            onClick = { routePanel.value = true },
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = 4.dp,
        ) {
            RideScreenContent(viewModel, 5).invoke(currentComposer, 0)
        }
    }
}

/** The trips button of the map's top bar, with a dot while there is an active trip, which it opens; else the history. */
@Composable
fun TripsButton(viewModel: OrderViewModel, order: Order?) {
    Surface(
        onClick = { if (order != null) TripOpenAction(viewModel).invoke() else viewModel.setOrderType("history") },
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 2.dp,
    ) {
        Box(Modifier.padding(10.dp)) { MapPromptContent(order != null, 1) }
    }
}

/** The "my location" button: centres the map on the user, asking for the permission if needed. */
fun locateUser(request: ActionRequest, context: Context, viewModel: OrderViewModel) {
    request.callback { LocationActions(context, viewModel, 4).invoke() }
}

/** Titles of the order statuses in the order bar on the map. */
val orderStatusLabels: Map<String, String> = mapOf(
    "SEARCHING" to "ищем водителя",
    "ASSIGNED" to "водитель назначен",
    "ARRIVING" to "водитель едет",
    "WAITING" to "водитель ждёт",
    "IN_PROGRESS" to "в пути",
    "COMPLETED" to "завершена",
    "CANCELLED" to "отменена",
)

/** Reads the town out of a geocoder address ("Симферополь, ул. Ленина, 5" gives "Симферополь"). */
object AddressParser {
    fun city(address: String): String? {
        val first = app.map.OrderUtils.formatAddress(address).split(',').firstOrNull()?.trim().orEmpty()
        val street = first.lowercase().split(' ', '.').any { it in app.map.OrderUtils.streetTypes }
        return if (first.isEmpty() || street || first.any { it.isDigit() }) null else first
    }
}
