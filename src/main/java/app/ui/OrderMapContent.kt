/*
 * Lays out an order screen as a Material 3 bottom-sheet scaffold over a map. Sheet and map heights
 * come from the container height, the status-bar inset and a shared drag offset. A caller builds
 * OrderMapContent with its view model, scaffold state and two shared Dp states. It then invokes it
 * inside a BoxWithConstraints, whose scope supplies maxHeight. Each composition derives the
 * heights, animates the map inset, starts two keyed effects and passes the results to the sheet,
 * drag handle and map composables.
 */
package app.ui

import android.content.Context
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.ActionRequest
import ru.allelin.core.Order

/**
 * sheetOffsetState.value is read during composition, so each write to it causes a recomposition
 * and a new peek height.
 */
@OptIn(ExperimentalMaterial3Api::class)
class OrderMapContent(
    private val orderViewModel: OrderViewModel,
    private val scaffoldState: BottomSheetScaffoldState,
    private val sheetOffsetState: MutableState<Dp>,
    private val panelHeightState: MutableState<Dp>,
    private val order: Order?,
    private val locationRequest: ActionRequest,
    private val context: Context,
    private val onMenuClick: () -> Unit,
) {
    /**
     * Must be called with a BoxWithConstraintsScope, because every height below is derived from
     * scope.maxHeight.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val density = LocalDensity.current
        // The status-bar top inset is read in pixels and converted to Dp with the current density.
        val topInset = density.run { WindowInsets.statusBars.getTop(this).toDp() }
        // This is the height given to the sheet content. For example, maxHeight 800dp with a 24dp
        // inset gives 800-60-24-8 = 708dp, and it never drops below 240dp.
        val y =
            (scope.maxHeight - 60.dp - topInset - 8.dp).coerceAtLeast(minimumValue = 240.dp)
        // This equals maxY unless maxY is under 120dp. With 800dp and a 24dp inset both are 768dp.
        val halfY =
            scope.maxHeight.minus(topInset).minus(8.dp).coerceAtLeast(minimumValue = 120.dp)
        // The lower clamp bound min(240dp, halfY) never exceeds halfY, so coerceIn cannot get an
        // inverted range. An offset of 0dp gives 60dp, which is raised to 240dp, and an offset of
        // 300dp gives 360dp.
        val maxY =
            scope.maxHeight.minus(topInset).minus(8.dp)
        // Peek height follows the dragged offset, kept between the sheet's minimum and the free height
        val pullY =
            sheetOffsetState.value
                .plus(60.dp)
                .coerceAtMost(maximumValue = maxY)
                .coerceIn(minimumValue = 240.dp.coerceAtMost(maximumValue = halfY), maximumValue = halfY)
        // Over 260ms the inset moves to 210dp while the map is shown, or else to pullY, tracking
        // the dragged sheet.
        val targetMapInset by animateDpAsState(
            targetValue = if (orderViewModel.isShowingMap()) 210.dp else pullY,
            animationSpec = tween(durationMillis = 260),
            label = "map-inset",
        )
        val coroutineScope = rememberCoroutineScope()
        // A counter starting at 0 is remembered across recompositions and passed to
        // MapUpdateEffect.
        val mapUiReady = remember { mutableIntStateOf(value = 0) }
        val isShowingMap = orderViewModel.isShowingMap()
        // This effect is cancelled and relaunched whenever isShowingMap changes, so MapLoadEffect
        // reruns on every switch.
        LaunchedEffect(isShowingMap) {
            MapLoadEffect(orderViewModel, scaffoldState)
        }
        // Changing retryCount reruns MapUpdateEffect, while recompositions with the same count
        // leave it running.
        LaunchedEffect(orderViewModel.retryCount.value) {
            MapUpdateEffect(orderViewModel, scaffoldState, mapUiReady)
        }
        // While the map is shown, the peek height is 0dp and the drag handle is null. Otherwise
        // pullY is the peek height and PanelContent is the handle.
        BottomSheetScaffold(
            sheetContent = {
                BottomSheetContent(orderViewModel, y, panelHeightState, sheetOffsetState)
            },
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            scaffoldState = scaffoldState,
            sheetPeekHeight = if (orderViewModel.isShowingMap()) 0.dp else pullY,
            sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            sheetContainerColor = MaterialTheme.colorScheme.surface,
            sheetDragHandle =
                if (orderViewModel.isShowingMap()) null
                else {
                    { PanelContent(orderViewModel, coroutineScope, scaffoldState) }
                },
            containerColor = Color.Transparent,
            content = {
                OrderMapScreen(
                    orderViewModel,
                    order,
                    scope.maxHeight,
                    scope.maxHeight,
                    pullY,
                    locationRequest,
                    context,
                    targetMapInset,
                    onMenuClick,
                )
            },
        )
    }
}
