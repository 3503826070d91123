package app.ui

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Library calls that Java cannot write (value-class-mangled names), with plain parameters.

/** `modifier.defaultMinSize(minWidth.dp, minHeight.dp)`; Java cannot call `defaultMinSize-VpY3zN4`. NaN = Dp.Unspecified. */
fun withDefaultMinSize(modifier: Modifier, minWidth: Float, minHeight: Float): Modifier =
    modifier.defaultMinSize(minWidth.dp, minHeight.dp)

/** The boxed `Color` of a packed colour value (as returned by `ColorKt.Color(long)`); Java cannot call `Color.box-impl`. */
fun boxedColor(packed: Long): Color? = Color(packed.toULong())

/** The boxed `Dp` of [value] dp; Java cannot call `Dp.box-impl`. */
fun boxedDp(value: Float): Dp? = value.dp
