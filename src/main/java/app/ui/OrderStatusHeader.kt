/*
 * Draws a header row for an order: an optional dot whose opacity follows progressState, a column
 * with the title, an optional subtitle and an optional pickup line, and an optional action button
 * at the end. invoke hands drawContent to composer.emit, and drawContent reads everything from the
 * constructor fields. Each optional piece is wrapped in its own replace group with a distinct key,
 * so each piece has its own group whether or not it is shown.
 */
package app.ui

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.map.OrderUtils
import ru.allelin.core.Order

/**
 * showProgress and showAction switch the dot and the button on or off, and subtitle may be null.
 * progressState's value must be a Number, because it is cast before it is used as an alpha.
 */
class OrderStatusHeader(
    val showProgress: Boolean,
    val showAction: Boolean,
    val action: Function0<Unit>,
    val progressState: InfiniteTransition.TransitionAnimationState<*, *>,
    val title: String,
    val subtitle: String?,
    val order: Order,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        composer.emit { drawContent(composer, changed) }
    }

    @Composable
    private fun drawContent(composer: Composer, changed: Int) {
        // When the low two bits of changed are 2 and the composer is skipping, the whole header is
        // skipped and no row is emitted. Any other value, for example changed = 0, always draws
        // it.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val padding = 12f
            // Padding is given as start, top, end, bottom: 14 dp at the start, 12 dp at top and
            // bottom, and 6 dp at the end.
            val rowModifier = modifier.padding(14f.dp, padding.dp, 6f.dp, padding.dp)
            val verticalAlignment = Alignment.CenterVertically
            Row(rowModifier, Arrangement.Start, verticalAlignment) {
                // This startReplaceGroup call and the endReplaceGroup after the block run whether
                // or not showProgress is true, so the number of calls is the same either way.
                composer.startReplaceGroup(-1834920106)
                if (showProgress) {
                    val dotSize = 10f
                    // dotSize (10f) is used twice: as the end padding and as the size given to
                    // size.
                    val dotModifier = modifier
                        .padding(end = dotSize.dp)
                        .size(dotSize.dp)
                        .clip(CircleShape)
                    val color = AppColors.accent
                    // The modifier is clipped to CircleShape before the background is set, so the
                    // RectangleShape fill still shows as a 10 dp circle. A progress value of 0.4
                    // draws the accent colour at 40% opacity.
                    Box(
                        dotModifier.background(
                            color.copy(alpha = (progressState.value as Number).toFloat()),
                            RectangleShape
                        )
                    )
                }
                composer.endReplaceGroup()
                // weight(1f, true) gives the column all the width left over by the dot and the
                // button, which pushes the button to the end of the row.
                val columnModifier = modifier.weight(1f, true)
                Column(columnModifier, Arrangement.Top, Alignment.Start) {
                    val typography = MaterialTheme.typography
                    val titleStyle = typography.titleMedium
                    val fontWeight = FontWeight.SemiBold
                    val white = Color.White
                    Text(
                        title,
                        color = white,
                        fontWeight = fontWeight,
                        style = titleStyle
                    )
                    // This group wraps only the optional subtitle. Its key differs from the pickup
                    // group's key below, so the two optional lines keep separate groups.
                    composer.startReplaceGroup(487076944)
                    // When subtitle is null, nothing is emitted between startReplaceGroup and
                    // endReplaceGroup.
                    subtitle?.let {
                        val subtitleStyle = typography.headlineSmall
                        // The subtitle uses headlineSmall, which is larger than the title's
                        // titleMedium style, and gets 4 dp of top padding.
                        Text(
                            it,
                            modifier.padding(top = 4f.dp),
                            color = white,
                            style = subtitleStyle
                        )
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(487086922)
                    // pickupTime is read from order on each composition, so a changed order shows
                    // its new time the next time the header is drawn.
                    val pickupTime = order.pickupTime
                    // isNullOrBlank skips the pickup line for null, empty or whitespace-only values.
                    // Otherwise pickupTime is formatted by OrderUtils.formatOrderTime.
                    if (!pickupTime.isNullOrBlank()) {
                        val color = AppColors.secondaryText
                        // The line is a fixed prefix followed by the formatted time, in the
                        // secondary text colour.
                        Text(
                            "\u041f\u043e\u0434\u0430\u0447\u0430 ${OrderUtils.formatOrderTime(pickupTime)}",
                            modifier.padding(top = 4f.dp),
                            color = color
                        )
                    }
                    composer.endReplaceGroup()
                    // The column ends here, so the action button below is emitted after the
                    // column.
                }
                // Like the dot's group, this group is opened and closed whether or not the button
                // is shown.
                composer.startReplaceGroup(-1834881148)
                if (showAction) {
                    // Float.NaN in dp is the unspecified value, so no minimum width is set, while
                    // the minimum height is 48 dp.
                    val buttonModifier = modifier.defaultMinSize(Float.NaN.dp, 48f.dp)
                    val content = OrderLambdas.actionContent
                    // action is passed as the click handler, and the button's content comes from
                    // OrderLambdas.actionContent.
                    TextButton(
                        action,
                        buttonModifier,
                        content = content
                    )
                }
                composer.endReplaceGroup()
                // The row ends here and must remain the last step.
            }
        }
    }
}
