package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Row of a number strip: the entry at [selectedIndex] is drawn larger and bolder
 * in its own color, the others in the secondary text color.
 */
internal fun orderItemLabel(
    selectedIndex: Int,
    items: List<Int>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val value = items[index]
    Box(
        modifier = Modifier.height(Dimens.itemHeight).fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Selection is matched by position, not value, so equal numbers elsewhere in items stay
        // unhighlighted. The selected row is 28 sp against 22 sp.
        Text(
            text = value.toString().padStart(2, '0'),
            color = if (index == selectedIndex) Color.Red else AppColors.secondaryText,
            fontSize = (if (index == selectedIndex) 28 else 22).sp,
            fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
