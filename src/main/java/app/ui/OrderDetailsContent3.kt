package app.ui

import app.data.formatNewYork
import ru.allelin.core.Order

/**
 * Draws a header row with an optional progress dot, then a column of title, subtitle and pickup
 * time, then an optional action button. A null subtitle, or a null or blank pickupTime, drops that
 * line.
 */
class OrderDetailsContent3(
    val showProgress: Boolean,
    val showAction: Boolean,
    val action: Function0<Unit>,
    val progressState: m.I_2,
    val title: String,
    val subtitle: String?,
    val order: Order,
) : Function2<L.p_2, Int, Unit> {
    override fun invoke(composer: L.p_2, changed: Int) {
        if ((changed and 3) == 2 && composer.C()) {
            composer.Q()
        } else {
            val modifier = X.l_2.a
            val padding = 12f
            // The same 12f value goes in the second and fourth positions, with 14f first and 6f
            // third.
            val rowModifier = androidx.compose.foundation.layout.b_2.l(modifier, 14f, padding, 6f, padding)
            val verticalAlignment = X.b_2.p
            val rowPolicy = s.h0_2.b(s.j_2.a, verticalAlignment, composer, 48)
            val rowHash = composer.P
            val rowLocals = composer.n()
            val rowMaterialized = X.a_2.d(composer, rowModifier)
            val constructor = v0.j_2.b
            composer.Z()
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = v0.j_2.f
            L.d_2.S(composer, setMeasurePolicy, rowPolicy)
            val setLocals = v0.j_2.e
            L.d_2.S(composer, setLocals, rowLocals)
            val setHash = v0.j_2.g
            if (composer.O || composer.L() != rowHash) {
                B.j_2.r(rowHash, composer, rowHash, setHash)
            }
            val setModifier = v0.j_2.d
            L.d_2.S(composer, setModifier, rowMaterialized)
            val rowScopeInstance = s.k0_2.a
            // This V call and the q(false) after the block run whether or not showProgress is
            // true, so the number of calls is the same either way.
            composer.V(-1834920106)
            if (showProgress) {
                val dotSize = 10f
                // dotSize (10f) is used twice: as the fourth argument of b_2.m and as the size
                // given to c_2.k.
                val dotModifier = m2.a_2.p(
                    androidx.compose.foundation.layout.c_2.k(
                        androidx.compose.foundation.layout.b_2.m(modifier, 0f, 0f, dotSize, 0f, 11),
                        dotSize
                    ),
                    x.e_2.a
                )
                val color = AppColors.accent
                // The progress value is cast to Number and then converted to Float, so Int, Long
                // or Double values are accepted; a non-numeric value throws ClassCastException.
                s.n_2.a(
                    androidx.compose.foundation.a_2.b(
                        dotModifier,
                        e0.t_2.b((progressState.i.getValue() as Number).toFloat(), color),
                        e0.J_2.a
                    ),
                    composer,
                    0
                )
            }
            composer.q(false)
            val columnModifier = rowScopeInstance.b(modifier, 1f, true)
            val columnPolicy = s.s_2.a(s.j_2.c, X.b_2.r, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.n()
            val columnMaterialized = X.a_2.d(composer, columnModifier)
            composer.Z()
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.i0()
            }
            L.d_2.S(composer, setMeasurePolicy, columnPolicy)
            L.d_2.S(composer, setLocals, columnLocals)
            if (composer.O || composer.L() != columnHash) {
                B.j_2.r(columnHash, composer, columnHash, setHash)
            }
            L.d_2.S(composer, setModifier, columnMaterialized)
            val typography = I.T3.a
            val titleStyle = (composer.l(typography) as I.S3).h
            val fontWeight = J0.k_2.j
            val white = e0.t_2.c
            I.M3_2.b(
                title,
                null,
                white,
                0L,
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                196992,
                0,
                65498
            )
            composer.V(487076944)
            // When subtitle is null, nothing is emitted between V and q(false).
            subtitle?.let {
                val subtitleStyle = (composer.l(typography) as I.S3).f
                I.M3_2.b(
                    it,
                    androidx.compose.foundation.layout.b_2.m(modifier, 0f, 4f, 0f, 0f, 13),
                    white,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    subtitleStyle,
                    composer,
                    432,
                    0,
                    65528
                )
            }
            composer.q(false)
            composer.V(487086922)
            val pickupTime = order.pickupTime
            // isNullOrBlank skips the pickup line for null, empty or whitespace-only values.
            // Otherwise pickupTime is formatted by formatNewYork.
            if (!pickupTime.isNullOrBlank()) {
                val color = AppColors.secondaryText
                I.M3_2.b(
                    "\u041f\u043e\u0434\u0430\u0447\u0430 ${formatNewYork(pickupTime)}",
                    androidx.compose.foundation.layout.b_2.m(modifier, 0f, 4f, 0f, 0f, 13),
                    color,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    48,
                    0,
                    131064
                )
            }
            composer.q(false)
            // This call ends the column's steps, so the action button below is emitted after the
            // column.
            composer.q(true)
            composer.V(-1834881148)
            if (showAction) {
                // NaN goes in the first position; only the second position gets a fixed 48f.
                val buttonModifier = androidx.compose.foundation.layout.c_2.a(modifier, Float.NaN, 48f)
                val content = OrderLambdas.actionContent
                I.g1_2.k(
                    action,
                    buttonModifier,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    content,
                    composer,
                    805306416,
                    508
                )
            }
            composer.q(false)
            // This final q(true) ends the row's steps and must remain the last call.
            composer.q(true)
        }
    }
}
