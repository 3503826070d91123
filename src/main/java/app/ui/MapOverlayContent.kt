/*
 * Draws the order screen's map area as one Box, layered in order: the map with its pins, a centre
 * label while a point is being picked, a top column of buttons and banners, two floating buttons,
 * and a mini bar that animates in while the view model reports the map as shown. Every visible
 * value is read from the constructor arguments and the view model during composition, so the
 * layout follows their state. The only local state is the remembered pin list and map callbacks.
 * The instance is called like a composable with the scaffold's inner padding, and only that
 * padding's top edge is applied.
 */
package app.ui

import android.app.NotificationManager
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.icons.ChatIcon
import app.icons.PhoneIcon
import app.map.AlertNotifier
import app.map.MapPin
import app.map.OrderMap
import app.map.OrderUtils
import app.theme.AlertRed
import app.theme.BrandBlue
import app.theme.TextSecondary
import app.common.ActionRequest
import ru.allelin.core.Order

/** Content of the order screen's map area: the map, the point label, the top bar with its banners,
 *  the floating buttons and the animated mini bar. */
class MapOverlayContent(
    private val viewModel: OrderViewModel,
    private val order: Order?,
    private val screenHeight: Dp,
    private val screenWidth: Dp,
    private val sheetOffset: Dp,
    private val locationRequest: ActionRequest,
    private val context: Context,
    private val topInsetState: State<Dp>,
    private val onBackClick: () -> Unit,
) {
    /**
     * Lets callers write content(inner) as a content lambda. The bottom inset for the map, label
     * and location button comes from topInsetState, not from inner.
     */
    @Composable
    operator fun invoke(inner: PaddingValues) {
        Box(Modifier.fillMaxHeight().padding(top = inner.calculateTopPadding())) {
            // Pins are rebuilt only when the from, to or stop places change. A null from or to
            // place is dropped, so with neither set and two stops the list holds just the two stop
            // pins. Otherwise the order is from, to, then stops as listed.
            val markers = remember(viewModel.fromPlace, viewModel.toPlace, viewModel.stopPlaces) {
                val fromPlace = viewModel.fromPlace
                val fromMarker = if (fromPlace != null) MapPin(fromPlace.latitude, fromPlace.longitude, 0xFF009E73.toInt()) else null
                val toPlace = viewModel.toPlace
                val toMarker = if (toPlace != null) MapPin(toPlace.latitude, toPlace.longitude, 0xFFD55E00.toInt()) else null
                listOfNotNull(fromMarker, toMarker) +
                    viewModel.stopPlaces.map { MapPin(it.latitude, it.longitude, 0xFF0072B2.toInt()) }
            }
            // Both map callbacks are remembered, so OrderMap receives the same lambda instance
            // across recompositions until the view model or the order id changes.
            val onCameraMoved = remember(viewModel, order?.id) {
                { latitude: Double, longitude: Double -> viewModel.onCameraMoved(order, latitude, longitude) }
            }
            val onMapClick = remember(viewModel, order?.id) {
                { latitude: Double, longitude: Double -> viewModel.onMapClick(order, latitude, longitude) }
            }
            // Zoom is 17 while viewModel.mapPickTarget is non-null and 16 otherwise. For
            // anchorFraction, a height of 800dp with a 200dp inset gives 600/800*0.9 = 0.675. The
            // result is clamped to 0.12..0.9, so a large inset cannot push the anchor off screen.
            OrderMap(
                latitude = viewModel.mapLatitude,
                longitude = viewModel.mapLongitude,
                mapMode = viewModel.mapMode.intValue,
                zoom = if (viewModel.mapPickTarget != null) 17f else 16f,
                routePoints = viewModel.routePoints.value,
                cameraVersion = viewModel.cameraVersion.intValue,
                markers = markers,
                anchorFraction = ((screenHeight - topInsetState.value) / screenHeight * 0.9f).coerceIn(0.12f, 0.9f),
                showControls = true,
                bottomPadding = topInsetState.value,
                onCameraMoved = onCameraMoved,
                onMapClick = onMapClick,
            )
            // Declared after the map so the scrim draws above it.
            TopScrim(Modifier.align(Alignment.TopCenter))

            // Label of the point being picked, above the visible map centre
            if (viewModel.mapPickTarget != null) {
                // The target "to" gets Б on BrandBlue and "stop" gets • on TextSecondary. Any
                // other non-null target falls through to А on AlertRed.
                val labelText = if (viewModel.mapPickTarget == "to") "Б" else if (viewModel.mapPickTarget == "stop") "•" else "А"
                val labelBg = if (viewModel.mapPickTarget == "to") BrandBlue else if (viewModel.mapPickTarget == "stop") TextSecondary else AlertRed
                // Half the inset is subtracted so the label follows the centre of the uncovered
                // map: a 200dp inset lifts it 28 + 100 = 128dp above the Box centre.
                PointLabel(
                    Modifier.align(Alignment.Center).offset(y = -(28.dp) - topInsetState.value / 2),
                    labelText,
                    labelBg,
                )
            }
            // statusBarsPadding keeps the buttons and banners below the status bar even though the
            // map draws under it.
            Column(Modifier.align(Alignment.TopCenter).fillMaxWidth().statusBarsPadding()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    MapIconButton(icon = Icons.Filled.Menu, contentDescription = "Меню", onClick = { onBackClick() })
                    // The weighted spacer takes all free width, pushing the remaining buttons to
                    // the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    TripsButton(viewModel, order)
                    // The badge shows the view model's unread count.
                    MapIconButton(icon = ChatIcon, contentDescription = "Чат с поддержкой", badgeCount = viewModel.unreadCount.intValue, onClick = { viewModel.openSupportChat(order) })
                    MapIconButton(icon = PhoneIcon, contentDescription = "Служба +7 900 000-00-00", onClick = { OrderUtils.callSupport(context) })
                }
                // The banner shows when the service is missing, notifications are off app-wide, or
                // the channel whose id is the first element of createChannels' result has
                // importance NONE. A null channel gives a null importance, so it does not show the
                // banner.
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                // Because of short-circuiting, channels are only queried when a manager exists and
                // app-wide notifications are enabled.
                val notificationsOff = notificationManager == null || !notificationManager.areNotificationsEnabled() ||
                    notificationManager.getNotificationChannel(AlertNotifier.createChannels(context, notificationManager, false).first)
                        ?.importance == NotificationManager.IMPORTANCE_NONE
                if (notificationsOff) {
                    val pushBarModifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
                    // This banner sits above the trip banner in the column, so both can show at
                    // once.
                    InfoBanner(
                        onClick = ClickAction(context, 17),
                        modifier = pushBarModifier,
                        text = "Уведомления выключены — включите в настройках, чтобы не пропустить машину",
                    )
                }
                if (order != null) {
                    // Status text picks the first match. SEARCHING with a reserved driver gives
                    // the reservation text, whatever the pickup time. SEARCHING with a pickup time
                    // gives "подача" plus the formatted time. Anything else is looked up in
                    // orderStatusLabels and shown raw when the map has no entry.
                    var status = order.status
                    if (status == "SEARCHING" && order.driverReserved) {
                        status = "водитель забронировал"
                    } else {
                        val pickupTime = order.pickupTime
                        // A pickup time of only whitespace counts as missing and falls through to
                        // the label lookup.
                        if (status == "SEARCHING" && pickupTime != null && !pickupTime.isBlank()) {
                            status = "подача " + OrderUtils.formatOrderTime(pickupTime)
                        } else {
                            val label = orderStatusLabels[status]
                            if (label != null) {
                                status = label
                            }
                        }
                    }
                    // For order number 42 with an unmapped status "DONE" the title reads "Поездка
                    // #42 · DONE".
                    val barTitle = "Поездка #" + order.number + " · " + status
                    val barModifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
                    // A new TripOpenAction is built on each recomposition; tapping the banner
                    // calls its invoke.
                    InfoBanner(onClick = TripOpenAction(viewModel)::invoke, modifier = barModifier, text = barTitle)
                }
            }
            val fabBottomLimit = (screenWidth - 156.dp).coerceAtLeast(0.dp)
            val fabExtra = sheetOffset + 88.dp
            // Both floating buttons depend on this check. At a 360dp width it holds while
            // sheetOffset + 88dp ≤ 200dp, that is for sheetOffset up to 112dp.
            val showOrderFab = fabExtra <= screenWidth - 160.dp
            // The new-order button also needs no current order and the mini bar hidden, so it
            // never shares the bottom edge with MiniOrderBar.
            if (!viewModel.isShowingMap && order == null && showOrderFab) {
                ExtendedFloatingActionButton(
                    onClick = { viewModel.openNewOrder() },
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = minOf(fabExtra, fabBottomLimit))
                        .height(48.dp),
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface,
                    content = MapSheetLabels.newOrderLabel,
                )
            }
            if (showOrderFab) {
                // The location button ignores order and map state and sits 20dp above the inset.
                // The request, context and view model are handed to locateUser on tap.
                FloatingActionButton(
                    onClick = { locateUser(locationRequest, context, viewModel) },
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = topInsetState.value + 20.dp),
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface,
                    content = menuContent(MenuLambdas.myLocationIcon),
                )
            }
            // Enter slides up from one full bar height below while fading in. On exit the 140ms
            // fade finishes before the 180ms slide, so the bar is invisible before it fully
            // leaves.
            val miniBarEnter = slideInVertically(animationSpec = tween(220), initialOffsetY = { it }) + fadeIn(animationSpec = tween(180))
            val miniBarExit = slideOutVertically(animationSpec = tween(180), targetOffsetY = { it }) + fadeOut(animationSpec = tween(140))
            AnimatedVisibility(
                visible = viewModel.isShowingMap,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = miniBarEnter,
                exit = miniBarExit,
                label = "map-mini-bar",
            ) {
                // AnimatedVisibility keeps the bar composed until the exit animation ends, so it
                // still reads the view model while fading out.
                MiniOrderBar(viewModel)
            }
        }
    }
}
