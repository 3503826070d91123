@file:JvmName("TextIconBridge")

package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/*
 * Library calls that Java cannot write: their JVM names are mangled because they take or return
 * value classes (Color, Dp). Each function takes plain parameters (a Color as its packed Long) and
 * makes the one library call.
 */

/** material3 `Text(text)` (JVM name `Text--4IGK_g`). */
@Composable
fun plainText(text: String) {
    Text(text)
}

/** material3 `Text(text, modifier, color, fontWeight = fontWeight, style = style)`. */
@Composable
fun styledText(text: String, modifier: Modifier, color: Long, fontWeight: FontWeight?, style: TextStyle) {
    Text(text, modifier, color = Color(color.toULong()), fontWeight = fontWeight, style = style)
}

/** material3 `Icon(imageVector, contentDescription, tint = tint)` (JVM name `Icon-ww6aTOc`). */
@Composable
fun tintedIcon(imageVector: ImageVector, contentDescription: String?, tint: Long) {
    Icon(imageVector, contentDescription, tint = Color(tint.toULong()))
}

/** `modifier.padding(horizontal.dp, vertical.dp)` (JVM name `padding-VpY3zN4`). */
fun withPadding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal.dp, vertical.dp)

/** `colorScheme.outlineVariant` as its packed Long (JVM name `getOutlineVariant-0d7_KjU`). */
fun outlineVariant(colorScheme: ColorScheme): Long = colorScheme.outlineVariant.value.toLong()
