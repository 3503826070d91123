package app.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import domain.Formatters
import ru.allelin.core.Place
import theme.Palette

/**
 * Address block of the order screen: pickup field, intermediate stops,
 * destination field and the button that swaps pickup and destination.
 */
class OrderScreenContent2(
    val viewModel: OrderViewModel,
    val focusManager: c0.g_2,
    val keyboardController: A.F,
    val context: Context,
    val activeFieldState: L.c0_2<String>,
    val fromFocusRequester: c0.o_2,
    val toFocusRequester: c0.o_2,
    val lastFieldState: L.c0_2<String>
) : T2.e_2<Any?, Any?, Any?> {

    override fun d(o1: Any?, o2: Any?): Any? {
        val composer = o1 as L.p_2
        // When the low two bits of o2 equal 2 and composer.C() returns true, only composer.Q()
        // runs and none of the address block below is built.
        if (((o2 as Number).toInt() and 3) == 2 && composer.C()) {
            composer.Q()
        } else {
            val centerVertically = X.b_2.p
            val modifier = X.l_2.a
            // Outer row: address column plus the swap button
            val rowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
            val rowKeyHash = composer.P
            val rowLocals = composer.n()
            val rowModifier = X.a_2.d(composer, modifier)
            val nodeFactory = v0.j_2.b
            composer.Z()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = v0.j_2.f
            L.d_2.S(composer, setMeasurePolicy, rowPolicy)
            val setLocals = v0.j_2.e
            L.d_2.S(composer, setLocals, rowLocals)
            val setKeyHash = v0.j_2.g
            // The key hash is written only when composer.O is set or the stored value differs from
            // rowKeyHash. The column and the stop rows below repeat this check with their own
            // hashes.
            if (composer.O || composer.L() != rowKeyHash) {
                B.j_2.r(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = v0.j_2.d
            L.d_2.S(composer, setModifier, rowModifier)
            val rowScope = s.k0_2.a
            val weighted = rowScope.b(modifier, 1.0f, true)
            val columnArrangement = s.j_2.c
            val alignStart = X.b_2.r
            // Column holding the address fields
            val columnPolicy = s.s_2.a(columnArrangement, alignStart, composer, 0)
            val columnKeyHash = composer.P
            val columnLocals = composer.n()
            val columnModifier = X.a_2.d(composer, weighted)
            composer.Z()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.i0()
            }
            L.d_2.S(composer, setMeasurePolicy, columnPolicy)
            L.d_2.S(composer, setLocals, columnLocals)
            if (composer.O || composer.L() != columnKeyHash) {
                B.j_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            L.d_2.S(composer, setModifier, columnModifier)
            // This V call comes before the pickup branch and the q(false) after it, so the
            // composer sees the same call sequence whether or not the pickup field is shown.
            composer.V(-561186336)
            val isShopping = viewModel.currentMode() == "SHOPPING"
            val empty = L.l_2.a
            // Pickup field is hidden in shopping mode
            if (!isShopping) {
                val fromText = viewModel.fromText()
                val fromColor = e0.J_2.d(4278230643L)
                val fromActive = viewModel.activeField() == "from"
                val hasFrom = viewModel.fromPlace() != null
                composer.V(-561182660)
                // Every callback below follows one pattern. A new instance is built and stored
                // with f0 only when a checked input changed or nothing was stored yet, that is,
                // when composer.L() returns empty. Otherwise the stored instance is reused.
                val textChanged = composer.i(viewModel)
                var cachedTextChange = composer.L()
                if (textChanged || cachedTextChange === empty) {
                    cachedTextChange = OrderValueCallback(viewModel, 3)
                    composer.f0(cachedTextChange)
                }
                val onFromTextChange = cachedTextChange as T2.c_2<Any?, G2.B_2>
                val clickChanged = B.j_2.u(composer, false, -561175492, viewModel)
                var cachedClick = composer.L()
                if (clickChanged || cachedClick === empty) {
                    cachedClick = OrderViewModelAction(viewModel, 28)
                    composer.f0(cachedClick)
                }
                val onFromClick = cachedClick as T2.a_2<G2.B_2>
                // `or` rather than `||` evaluates every check on each pass, so the later
                // composer.i calls still run after an earlier one reports a change.
                val pickChanged = B.j_2.u(composer, false, -561162926, viewModel) or composer.i(focusManager) or
                        composer.i(keyboardController) or composer.i(context)
                var cachedPick = composer.L()
                if (pickChanged || cachedPick === empty) {
                    // The trailing 0 here and the 1 in the destination field's handler are the
                    // only difference between the two pick handlers.
                    cachedPick = AddressFieldAction(viewModel, focusManager, keyboardController, lastFieldState, context, 0)
                    composer.f0(cachedPick)
                }
                val onFromPick = cachedPick as T2.a_2<G2.B_2>
                composer.q(false)
                composer.V(-561173161)
                // Only activeFieldState and viewModel are checked, so the stored callback keeps
                // the lastFieldState it was built with.
                val focusChanged = composer.g(activeFieldState) or composer.i(viewModel)
                var cachedFocus = composer.L()
                if (focusChanged || cachedFocus === empty) {
                    cachedFocus = AddressFieldCallback(viewModel, activeFieldState, lastFieldState, 0)
                    composer.f0(cachedFocus)
                }
                val onFromFocus = cachedFocus as T2.c_2<Any?, G2.B_2>
                composer.q(false)
                AddressFields.addressField(fromText, onFromTextChange, fromColor, "\u041e\u0442\u043a\u0443\u0434\u0430",
                        "\u0410\u0434\u0440\u0435\u0441 \u043f\u043e\u0434\u0430\u0447\u0438", onFromClick, onFromPick, fromActive,
                        onFromFocus, hasFrom, fromFocusRequester, composer, 28032, 6, 0)
                I.g1_2.f(androidx.compose.foundation.layout.b_2.m(modifier, 34f, 0.0f, 0.0f, 0.0f, 14), 0.0f, 0L, composer, 6, 6)
            }
            composer.q(false)
            composer.V(-561135722)
            // One row per intermediate stop
            var index = 0
            for (item in viewModel.stops()) {
                val nextIndex = index + 1
                // index turns negative only after Int overflow, and the loop then throws instead
                // of rendering the stop.
                if (index < 0) {
                    H2.o_2.O()
                    throw NullPointerException()
                }
                // Every element of stops() must be a Place, or this cast throws.
                val place = item as Place
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                val padding = 4f
                val stopRowPadding = androidx.compose.foundation.layout.b_2.l(fillMaxWidth, 14f, padding, padding, padding)
                val stopRowPolicy = s.h0_2.b(s.j_2.a, centerVertically, composer, 48)
                val stopRowKeyHash = composer.P
                val stopRowLocals = composer.n()
                val stopRowModifier = X.a_2.d(composer, stopRowPadding)
                val stopNodeFactory = v0.j_2.b
                composer.Z()
                if (composer.O) {
                    composer.m(stopNodeFactory)
                } else {
                    composer.i0()
                }
                val stopSetPolicy = v0.j_2.f
                L.d_2.S(composer, stopSetPolicy, stopRowPolicy)
                val stopSetLocals = v0.j_2.e
                L.d_2.S(composer, stopSetLocals, stopRowLocals)
                val stopSetKeyHash = v0.j_2.g
                if (composer.O || composer.L() != stopRowKeyHash) {
                    B.j_2.r(stopRowKeyHash, composer, stopRowKeyHash, stopSetKeyHash)
                }
                val stopSetModifier = v0.j_2.d
                L.d_2.S(composer, stopSetModifier, stopRowModifier)
                // Marker dot in front of the stop
                s.n_2.a(androidx.compose.foundation.a_2.b(m2.a_2.p(androidx.compose.foundation.layout.c_2.k(modifier, 9f),
                        x.e_2.a), Palette.stopMarker, e0.J_2.a), composer, 0)
                val stopTextPadding = androidx.compose.foundation.layout.b_2.m(rowScope.b(modifier, 1.0f, true), 11f, 0.0f, 0.0f, 0.0f, 14)
                val stopTextPolicy = s.s_2.a(s.j_2.c, alignStart, composer, 0)
                val stopTextKeyHash = composer.P
                val stopTextLocals = composer.n()
                val stopTextModifier = X.a_2.d(composer, stopTextPadding)
                composer.Z()
                if (composer.O) {
                    composer.m(stopNodeFactory)
                } else {
                    composer.i0()
                }
                L.d_2.S(composer, stopSetPolicy, stopTextPolicy)
                L.d_2.S(composer, stopSetLocals, stopTextLocals)
                if (composer.O || composer.L() != stopTextKeyHash) {
                    B.j_2.r(stopTextKeyHash, composer, stopTextKeyHash, stopSetKeyHash)
                }
                L.d_2.S(composer, stopSetModifier, stopTextModifier)
                // Stops are numbered only when there is more than one
                I.M3_2.b(if (viewModel.stops().size > 1) B.j_2.h(nextIndex, "\u0417\u0430\u0435\u0445\u0430\u0442\u044c #")
                        else "\u0417\u0430\u0435\u0445\u0430\u0442\u044c", null, AppColors.mutedText, m2.a_2.I(11), null, null, null, 0L,
                        null, null, m2.a_2.I(13), 0, false, 0, 0, null, null, composer, 3072, 6, 130034)
                I.M3_2.b(Formatters.formatAddress(place.address), null, e0.t_2.c, m2.a_2.I(14), null, null, null, 0L, null, null, 0L, 2,
                        false, 1, 0, null, null, composer, 3456, 3120, 120818)
                // The index is checked because the handler captures it. If the first stop is
                // removed, the next stop moves to index 0, and its row gets a new handler instead
                // of keeping the old position.
                val stopClickChanged = B.j_2.u(composer, true, -1521346087, viewModel) or composer.e(index)
                var cachedStopClick = composer.L()
                if (stopClickChanged || cachedStopClick === empty) {
                    // This receives the 0-based index, while the label above shows nextIndex.
                    cachedStopClick = StopClickAction(viewModel, index)
                    composer.f0(cachedStopClick)
                }
                val onStopClick = cachedStopClick as T2.a_2<G2.B_2>
                composer.q(false)
                I.g1_2.g(onStopClick, androidx.compose.foundation.layout.c_2.k(modifier, 48f), false, null, null,
                        OrderScreenComposables.stopButtonContent, composer, 196656, 28)
                composer.q(true)
                I.g1_2.f(androidx.compose.foundation.layout.b_2.m(modifier, 34f, 0.0f, 0.0f, 0.0f, 14), 0.0f, 0L, composer, 6, 6)
                index = nextIndex
            }
            composer.q(false)
            // Destination field
            val toText = viewModel.toText()
            val toColor = Palette.primary
            // Only "from" and "to" are compared, so any other activeField value leaves both fields
            // inactive.
            val toActive = viewModel.activeField() == "to"
            val hasTo = viewModel.toPlace() != null
            composer.V(-561065894)
            val toTextChanged = composer.i(viewModel)
            var cachedToTextChange = composer.L()
            if (toTextChanged || cachedToTextChange === empty) {
                cachedToTextChange = OrderValueCallback(viewModel, 4)
                composer.f0(cachedToTextChange)
            }
            val onToTextChange = cachedToTextChange as T2.c_2<Any?, G2.B_2>
            val toClickChanged = B.j_2.u(composer, false, -561059302, viewModel)
            var cachedToClick = composer.L()
            if (toClickChanged || cachedToClick === empty) {
                cachedToClick = OrderViewModelAction(viewModel, 29)
                composer.f0(cachedToClick)
            }
            val onToClick = cachedToClick as T2.a_2<G2.B_2>
            val toPickChanged = B.j_2.u(composer, false, -561047920, viewModel) or composer.i(focusManager) or
                    composer.i(keyboardController) or composer.i(context)
            var cachedToPick = composer.L()
            if (toPickChanged || cachedToPick === empty) {
                cachedToPick = AddressFieldAction(viewModel, focusManager, keyboardController, lastFieldState, context, 1)
                composer.f0(cachedToPick)
            }
            val onToPick = cachedToPick as T2.a_2<G2.B_2>
            composer.q(false)
            composer.V(-561057187)
            val toFocusChanged = composer.g(activeFieldState) or composer.i(viewModel)
            var cachedToFocus = composer.L()
            if (toFocusChanged || cachedToFocus === empty) {
                cachedToFocus = AddressFieldCallback(viewModel, activeFieldState, lastFieldState, 1)
                composer.f0(cachedToFocus)
            }
            val onToFocus = cachedToFocus as T2.c_2<Any?, G2.B_2>
            composer.q(false)
            AddressFields.addressField(toText, onToTextChange, toColor, "\u041a\u0443\u0434\u0430",
                    "\u0410\u0434\u0440\u0435\u0441 \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f", onToClick,
                    onToPick, toActive, onToFocus, hasTo, toFocusRequester, composer, 27648, 6, 0)
            composer.q(true)
            composer.V(1133309340)
            // Swap button is shown only when both addresses are set and not in shopping mode
            if (viewModel.fromPlace() != null && viewModel.toPlace() != null && viewModel.currentMode() != "SHOPPING") {
                composer.V(1133312661)
                val swapChanged = composer.i(viewModel)
                var cachedSwap = composer.L()
                if (swapChanged || cachedSwap === empty) {
                    // This is a bound reference to OrderViewModel.swapAddresses. It is rebuilt
                    // only when viewModel changes.
                    cachedSwap = ViewModelFunctionReference(0, viewModel, OrderViewModel::class.java, "swapAddresses", "swapAddresses()V", 0, 12)
                    composer.f0(cachedSwap)
                }
                val swapAddresses = cachedSwap as Z2.e_2<*>
                composer.q(false)
                val circleShape = x.e_2.a
                val swapBackground = AppColors.buttonBackground
                val swapBorder = D3.d_2.a(1f, AppColors.outline)
                val swapModifier = androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.b_2.m(modifier, 0.0f,
                        0.0f, 6f, 0.0f, 11), 48f)
                // swapAddresses is stored as Z2.e_2 and cast to T2.a_2 here, so the stored object
                // must be both.
                I.E3_2.b(swapAddresses as T2.a_2<G2.B_2>, swapModifier, false, circleShape, swapBackground, 0L, 0.0f, 0.0f, swapBorder, null,
                        OrderScreenComposables.swapButtonContent, composer, 48, 740)
            }
            composer.q(false)
            composer.q(true)
        }
        return G2.B_2.a
    }
}
