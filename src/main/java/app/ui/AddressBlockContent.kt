package app.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.ActionRequest
import app.map.OrderUtils
import ru.allelin.core.Place
import app.theme.Palette
import kotlin.reflect.KFunction

/**
 * Address block of the order screen: pickup field, intermediate stops,
 * destination field and the button that swaps pickup and destination.
 */
class AddressBlockContent(
    val viewModel: OrderViewModel,
    val focusManager: FocusManager,
    val locationRequest: ActionRequest,
    val context: Context,
    val lastFieldState: MutableState<String>,
    val fromFocusRequester: FocusRequester,
    val toFocusRequester: FocusRequester,
    val activeFieldState: MutableState<String>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?): Any? {
        (o1 as Composer).emit { render(o1, o2) }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun render(o1: Any?, o2: Any?) {
        val composer = o1 as Composer
        // When the low two bits of o2 equal 2 and composer.skipping is true, only
        // composer.skipToGroupEnd() runs and none of the address block below is built.
        if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val centerVertically = Alignment.CenterVertically
            val modifier = Modifier
            val empty = Composer.Empty
            // Outer row: address column plus the swap button
            // Each Row and Column writes its key hash only when the composer is inserting or the
            // stored value differs from the current hash.
            Row(modifier, Arrangement.Start, centerVertically) {
            val weighted = modifier.weight(1.0f, true)
            val columnArrangement = Arrangement.Top
            val alignStart = Alignment.Start
            // Column holding the address fields
            Column(weighted, columnArrangement, alignStart) {
            // This startReplaceGroup call comes before the pickup branch and the endReplaceGroup
            // after it, so the composer sees the same call sequence whether or not the pickup
            // field is shown.
            composer.startReplaceGroup(-561186336)
            val isShopping = viewModel.currentMode() == "SHOPPING"
            // Pickup field is hidden in shopping mode
            if (!isShopping) {
                val fromText = viewModel.fromText()
                val fromColor = Color(4278230643L)
                val fromActive = viewModel.activeField() == "from"
                val hasFrom = viewModel.fromPlace() != null
                composer.startReplaceGroup(-561182660)
                // Every callback below follows one pattern. A new instance is built and stored
                // with updateRememberedValue only when a checked input changed or nothing was
                // stored yet, that is, when composer.rememberedValue() returns empty. Otherwise the
                // stored instance is reused.
                val textChanged = composer.changedInstance(viewModel)
                var cachedTextChange = composer.rememberedValue()
                if (textChanged || cachedTextChange === empty) {
                    cachedTextChange = OrderScreenActions(viewModel, 3)
                    composer.updateRememberedValue(cachedTextChange)
                }
                val onFromTextChange = cachedTextChange as (Any?) -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-561175492)
                val clickChanged = composer.changedInstance(viewModel)
                var cachedClick = composer.rememberedValue()
                if (clickChanged || cachedClick === empty) {
                    cachedClick = ViewModelActionRunner(viewModel, 28)
                    composer.updateRememberedValue(cachedClick)
                }
                val onFromClick = cachedClick as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-561162926)
                // `or` rather than `||` evaluates every check on each pass, so the later
                // composer.changedInstance calls still run after an earlier one reports a change.
                val pickChanged = composer.changedInstance(viewModel) or composer.changedInstance(focusManager) or
                        composer.changedInstance(locationRequest) or composer.changedInstance(context)
                var cachedPick = composer.rememberedValue()
                if (pickChanged || cachedPick === empty) {
                    // The trailing 0 here and the 1 in the destination field's handler are the
                    // only difference between the two pick handlers.
                    cachedPick = ActionHandler(viewModel, focusManager, locationRequest, activeFieldState, context, 0)
                    composer.updateRememberedValue(cachedPick)
                }
                val onFromPick = cachedPick as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-561173161)
                // Only lastFieldState and viewModel are checked, so the stored callback keeps
                // the activeFieldState it was built with.
                val focusChanged = composer.changed(lastFieldState) or composer.changedInstance(viewModel)
                var cachedFocus = composer.rememberedValue()
                if (focusChanged || cachedFocus === empty) {
                    cachedFocus = AddressFocusAction(viewModel, lastFieldState, activeFieldState, 0)
                    composer.updateRememberedValue(cachedFocus)
                }
                val onFromFocus = cachedFocus as (Any?) -> Unit
                composer.endReplaceGroup()
                AddressFields.addressField(fromText, onFromTextChange, fromColor, "\u041e\u0442\u043a\u0443\u0434\u0430",
                        "\u0410\u0434\u0440\u0435\u0441 \u043f\u043e\u0434\u0430\u0447\u0438", onFromClick, onFromPick, fromActive,
                        onFromFocus, hasFrom, fromFocusRequester)
                HorizontalDivider(modifier.padding(start = 34.dp))
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-561135722)
            // One row per intermediate stop
            var index = 0
            for (item in viewModel.stops()) {
                val nextIndex = index + 1
                // index turns negative only after Int overflow, and the loop then throws instead
                // of rendering the stop.
                if (index < 0) {
                    throw ArithmeticException("Index overflow has happened.")
                    throw NullPointerException()
                }
                // Every element of stops() must be a Place, or this cast throws.
                val place = item as Place
                val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
                val padding = 4f
                val stopRowPadding = fillMaxWidth.padding(start = 14.dp, top = padding.dp, end = padding.dp, bottom = padding.dp)
                Row(stopRowPadding, Arrangement.Start, centerVertically) {
                // Marker dot in front of the stop
                Box(modifier.size(9.dp).clip(CircleShape).background(Palette.stopMarker, RectangleShape))
                val stopTextPadding = modifier.weight(1.0f, true).padding(start = 11.dp)
                Column(stopTextPadding, Arrangement.Top, alignStart) {
                // Stops are numbered only when there is more than one
                Text(if (viewModel.stops().size > 1) "\u0417\u0430\u0435\u0445\u0430\u0442\u044c #" + nextIndex
                        else "\u0417\u0430\u0435\u0445\u0430\u0442\u044c", color = AppColors.mutedText, fontSize = 11.sp,
                        lineHeight = 13.sp)
                Text(OrderUtils.formatAddress(place.address), color = Color.White, fontSize = 14.sp, overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }
                // The index is checked because the handler captures it. If the first stop is
                // removed, the next stop moves to index 0, and its row gets a new handler instead
                // of keeping the old position.
                composer.startReplaceGroup(-1521346087)
                val stopClickChanged = composer.changedInstance(viewModel) or composer.changed(index)
                var cachedStopClick = composer.rememberedValue()
                if (stopClickChanged || cachedStopClick === empty) {
                    // This receives the 0-based index, while the label above shows nextIndex.
                    cachedStopClick = PlaceActions(viewModel, index)
                    composer.updateRememberedValue(cachedStopClick)
                }
                val onStopClick = cachedStopClick as () -> Unit
                composer.endReplaceGroup()
                IconButton(onStopClick, modifier.size(48.dp),
                        content = OrderScreenComposables.stopButtonContent)
                }
                HorizontalDivider(modifier.padding(start = 34.dp))
                index = nextIndex
            }
            composer.endReplaceGroup()
            // Destination field
            val toText = viewModel.toText()
            val toColor = Palette.primary
            // Only "from" and "to" are compared, so any other activeField value leaves both fields
            // inactive.
            val toActive = viewModel.activeField() == "to"
            val hasTo = viewModel.toPlace() != null
            composer.startReplaceGroup(-561065894)
            val toTextChanged = composer.changedInstance(viewModel)
            var cachedToTextChange = composer.rememberedValue()
            if (toTextChanged || cachedToTextChange === empty) {
                cachedToTextChange = OrderScreenActions(viewModel, 4)
                composer.updateRememberedValue(cachedToTextChange)
            }
            val onToTextChange = cachedToTextChange as (Any?) -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-561059302)
            val toClickChanged = composer.changedInstance(viewModel)
            var cachedToClick = composer.rememberedValue()
            if (toClickChanged || cachedToClick === empty) {
                cachedToClick = ViewModelActionRunner(viewModel, 29)
                composer.updateRememberedValue(cachedToClick)
            }
            val onToClick = cachedToClick as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-561047920)
            val toPickChanged = composer.changedInstance(viewModel) or composer.changedInstance(focusManager) or
                    composer.changedInstance(locationRequest) or composer.changedInstance(context)
            var cachedToPick = composer.rememberedValue()
            if (toPickChanged || cachedToPick === empty) {
                cachedToPick = ActionHandler(viewModel, focusManager, locationRequest, activeFieldState, context, 1)
                composer.updateRememberedValue(cachedToPick)
            }
            val onToPick = cachedToPick as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-561057187)
            val toFocusChanged = composer.changed(lastFieldState) or composer.changedInstance(viewModel)
            var cachedToFocus = composer.rememberedValue()
            if (toFocusChanged || cachedToFocus === empty) {
                cachedToFocus = AddressFocusAction(viewModel, lastFieldState, activeFieldState, 1)
                composer.updateRememberedValue(cachedToFocus)
            }
            val onToFocus = cachedToFocus as (Any?) -> Unit
            composer.endReplaceGroup()
            AddressFields.addressField(toText, onToTextChange, toColor, "\u041a\u0443\u0434\u0430",
                    "\u0410\u0434\u0440\u0435\u0441 \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f", onToClick,
                    onToPick, toActive, onToFocus, hasTo, toFocusRequester)
            }
            composer.startReplaceGroup(1133309340)
            // Swap button is shown only when both addresses are set and not in shopping mode
            if (viewModel.fromPlace() != null && viewModel.toPlace() != null && viewModel.currentMode() != "SHOPPING") {
                composer.startReplaceGroup(1133312661)
                val swapChanged = composer.changedInstance(viewModel)
                var cachedSwap = composer.rememberedValue()
                if (swapChanged || cachedSwap === empty) {
                    // This is a bound reference to OrderViewModel.swapAddresses. It is rebuilt
                    // only when viewModel changes. It is made outside the compiler's memoization
                    // (@DontMemoize), which would put a second remember group inside this one.
                    cachedSwap = (@DontMemoize { viewModel::swapAddresses })()
                    composer.updateRememberedValue(cachedSwap)
                }
                val swapAddresses = cachedSwap as KFunction<*>
                composer.endReplaceGroup()
                val circleShape = CircleShape
                val swapBackground = AppColors.buttonBackground
                val swapBorder = BorderStroke(1.dp, AppColors.outline)
                val swapModifier = modifier.padding(end = 6.dp).size(48.dp)
                // swapAddresses is stored as KFunction and cast to Function0 here, so the stored
                // object must be both.
                Surface(swapAddresses as () -> Unit, swapModifier, shape = circleShape, color = swapBackground, border = swapBorder,
                        content = OrderScreenComposables.swapButtonContent)
            }
            composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
