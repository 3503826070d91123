/*
 * Draws a price string inside an AnimatedContent block in one of three fixed text styles, chosen
 * by the variant given at construction. The colour is read from a shared State on each
 * composition.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PriceContentLambda(
    private val priceState: State<*>,
    private val variant: Int,
) {

    @Composable
    fun invoke(scope: AnimatedContentScope, price: String) {
        // Variant 0 is 18sp on one line with no padding, and 1 is full width with 20dp start
        // padding at 20sp. Any other value, such as 2 or -1, gets 16sp semibold on up to two lines
        // with an ellipsis.
        when (variant) {
            0 -> Text(
                text = price,
                color = priceState.value as Color,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
            1 -> Text(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp),
                text = price,
                color = priceState.value as Color,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
            else -> Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = price,
                color = priceState.value as Color,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 19.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
