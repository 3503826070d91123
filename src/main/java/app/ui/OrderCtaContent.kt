/*
 * Renders one of three call-to-action bodies for an order sheet and is invoked as a composable
 * function. The integer kind fixed at construction picks the body. Kind 0 shows a price and its
 * description. Kind 1 shows a taxi icon with a title and a bonus amount. Any other kind shows the
 * order button, but only when not compact. The untyped content and value fields are cast to the
 * types each kind expects, and colorState supplies the tint; because that state is read during
 * composition, a colour change recomposes the body.
 */
package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.LocalTaxi
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.allelin.core.Order

/**
 * Callers must pair kind with matching types: kind 0 needs a String? price and a String
 * description, kind 1 a String title and a Long? bonus count, and other kinds an OrderViewModel
 * and an Order?. colorState must hold a Color for kinds 0 and 1 and must be a MutableState for the
 * others. A mismatch throws ClassCastException during composition.
 */
class OrderCtaContent(private val compact: Boolean, private val content: Any?, private val value: Any?, private val colorState: State<*>, private val kind: Int) {
    /**
     * Shortcut for the bonus layout: it fixes kind to 1 and reorders the arguments into the
     * primary constructor's content and value slots.
     */
    constructor(compact: Boolean, colorState: State<*>, content: String?, value: Long?) : this(compact, content, value, colorState, 1)

    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> {
                // A null price is allowed here. It selects the description-only layout in
                // non-compact mode and shows empty text in compact mode.
                val price = this.content as String?
                val priceDescription = this.value as String
                if (compact) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.Bottom,
                    ) {
                        // Animates between successive price strings. remember builds the
                        // transition spec once, so recompositions reuse the same lambda instead of
                        // allocating a new one.
                        AnimatedContent(
                            targetState = price,
                            transitionSpec = remember { ScreenFormatLambdas(2) as AnimatedContentTransitionScope<String?>.() -> ContentTransform },
                            label = "cta-price",
                        ) { target ->
                            Text(text = target ?: "", color = colorState.value as Color)
                        }
                        Text(
                            text = priceDescription,
                            color = colorState.value as Color,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                } else {
                    // Without a price, the description is centred across the whole row. With a
                    // price, the price and label sit side by side around a thin divider.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (price == null) {
                            // weight(1f) gives the box all width left after unweighted children,
                            // which here is the entire row.
                            Box(
                                modifier = Modifier.weight(weight = 1f).padding(horizontal = 16.dp, vertical = 6.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = priceDescription,
                                    color = colorState.value as Color,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                )
                            }
                        } else {
                            // The price takes weight 1f while the label after the divider is
                            // unweighted. The label is therefore measured at its own width first,
                            // and the price gets whatever remains.
                            AnimatedContent(
                                targetState = price,
                                modifier = Modifier.weight(weight = 1f),
                                transitionSpec = remember { ScreenFormatLambdas(3) as AnimatedContentTransitionScope<String>.() -> ContentTransform },
                                label = "cta-price",
                            ) { target ->
                                Text(text = target, color = colorState.value as Color)
                            }
                            // Vertical divider between the price and the label
                            Box(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(26.dp)
                                    .background(color = (colorState.value as Color).copy(alpha = 0.25f)),
                            )
                            // Label changes animate separately from price changes under their own
                            // label, so a new description does not replay the price transition.
                            AnimatedContent(
                                targetState = priceDescription,
                                transitionSpec = remember { ScreenFormatLambdas(4) as AnimatedContentTransitionScope<String>.() -> ContentTransform },
                                label = "cta-label",
                            ) { target ->
                                Text(text = target, color = colorState.value as Color)
                            }
                        }
                    }
                }
            }
            1 -> {
                val title = this.content as String
                val numberOfBonuses = this.value as Long?
                Box(modifier = Modifier.fillMaxHeight()) {
                    // Compact mode adds a small accent check icon pinned top-right. It is emitted
                    // before the Column, so it is drawn beneath the Column's content.
                    if (compact) {
                        Icon(
                            imageVector = Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.TopEnd).padding(7.dp).size(14.dp),
                            tint = AccentColor,
                        )
                    }
                    Column(
                        modifier = Modifier.padding(10.dp),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // Only this taxi icon follows colorState. The title and amount below use
                        // fixed colours.
                        Icon(
                            imageVector = Icons.Filled.LocalTaxi,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = colorState.value as Color,
                        )
                        Column {
                            // The title colour depends on compact mode, while the bonus amount
                            // below always uses Color.White.
                            val bonusTextColor = if (compact) Color.White else MutedTextColor
                            Text(
                                text = title,
                                color = bonusTextColor,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelMedium,
                            )
                            // A count of 150 renders as "150 ₽", and a null count renders as a
                            // dash.
                            val bonusesText = numberOfBonuses?.let { "$it ₽" } ?: "—"
                            Text(
                                text = bonusesText,
                                color = Color.White,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
            else -> {
                // Compact mode emits nothing for this kind, leaving the slot empty.
                if (!compact) {
                    // The view model is the remember key for the click handler, so a new instance
                    // gets a fresh lambda that calls its submitOrder. The long-click handler is
                    // remembered without keys and keeps the colorState captured on first
                    // composition, cast to MutableState.
                    val viewModel = this.content as OrderViewModel
                    val buttonText = viewModel.orderButtonLabel
                    // The button is enabled only when an Order is present. Its text comes from
                    // viewModel.orderButtonLabel.
                    val isContentPresent = this.value as Order?

                    OrderSheetButton(
                        text = buttonText,
                        enabled = isContentPresent != null,
                        onClick = remember(viewModel) { { viewModel.submitOrder() } },
                        onLongClick = remember { CallbackLambda(12, this.colorState as MutableState<Any?>) },
                    )
                }
            }
        }
    }
}
