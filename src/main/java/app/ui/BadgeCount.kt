/*
 * Draws a count badge: the number sits centred in a box with 4 dp horizontal padding, as bold
 * white single-line text whose size shrinks as scale grows. invoke hands drawBadge to
 * composer.emit, and drawBadge either skips its group or builds the badge.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp

class BadgeCount(
    val scale: Float,
    val count: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        composer.emit { drawBadge(composer, changed) }
    }

    @Composable
    private fun drawBadge(composer: Composer, changed: Int) {
        // The low two bits of changed are checked: changed = 1 gives 1, so the badge is drawn even
        // if the composer is skipping. Only a result of 2 lets composer.skipping decide.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val alignment = Alignment.Center
            val modifier = Modifier.padding(horizontal = 4f.dp)
            Box(modifier, alignment, false) {
                val badgeCount = count
                // Counts above 9 collapse to the fixed label, so 12 shows 9+ and 9 shows 9. The
                // size is 11 divided by scale, so scale 2 gives 5.5 sp and scale 0.5 gives 22 sp.
                Text(
                    if (badgeCount > 9) "9+" else badgeCount.toString(),
                    color = Color.White,
                    fontSize = TextUnit(11.0f / scale, TextUnitType.Sp),
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
        }
    }
}
