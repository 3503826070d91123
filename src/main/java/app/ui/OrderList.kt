/*
 * Draws snapping number wheels and a dialog that pairs an hour wheel with a minute wheel.
 * findNearestItemId finds each wheel's centred row, which is bolded during composition and
 * reported through onSelectedChange. TimeWheelDialog stores those reports in its own state and
 * hands both values to onConfirm when OK is pressed.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlin.math.absoluteValue

/**
 * Height of one row and the unit for the wheel layout: the box is five rows tall with two rows of
 * list padding at each end, which leaves the middle row centred.
 */
@get:JvmName("itemSpacing")
val itemSpacing = 44.dp

/**
 * selectedItem only sets the starting position; after that the wheel reports whichever item is
 * nearest the centre each time that changes.
 */
@Composable
fun NumberWheel(
    items: List<Int>,
    selectedItem: Int,
    modifier: Modifier,
    onSelectedChange: (Int) -> Unit,
) {
    // indexOf gives -1 for a value not in items, so in that case the wheel starts at the first
    // item.
    val selectedIndex = items.indexOf(selectedItem).coerceAtLeast(0)
    val lazyListState = rememberLazyListState(0)
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = lazyListState)
    // Keyed on Unit, this starts once and keeps the items and callback of the first composition.
    // The scroll runs before collecting because collect does not return while the wheel is shown.
    LaunchedEffect(Unit) {
        // Two rows of padding above the list put the scrolled-to item into the middle row
        lazyListState.scrollToItem(selectedIndex)
        // snapshotFlow re-reads the layout after scrolling and emits only when the nearest index
        // changes; an index outside items is dropped.
        snapshotFlow { findNearestItemId(lazyListState) }.collect { index ->
            items.getOrNull(index)?.let(onSelectedChange)
        }
    }
    // Reading layout info during composition makes the wheel recompose while scrolling, so the
    // bold row follows the centre.
    val centeredIndex = findNearestItemId(lazyListState)
    Box(
        modifier = modifier.height(itemSpacing * 5),
        contentAlignment = Alignment.Center
    ) {
        // Highlight behind the centered row
        Box(
            Modifier
                .fillMaxWidth()
                .height(itemSpacing)
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp))
        )
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            state = lazyListState,
            contentPadding = PaddingValues(vertical = itemSpacing * 2),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior,
        ) {
            itemsIndexed(items) { index, item ->
                Box(Modifier.height(itemSpacing), contentAlignment = Alignment.Center) {
                    Text(
                        text = item.toString(),
                        fontWeight = if (index == centeredIndex) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * OK does not call onDismiss; the cancel button, a back press and a tap outside the dialog all go
 * to onDismiss.
 */
@Composable
fun TimeWheelDialog(
    hour: Int,
    minute: Int,
    onDismiss: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
) {
    // remember has no keys, so new hour or minute arguments do not reset these. A value
    // outside its list is replaced by 0 once the selector reports its first centred item.
    val hours = remember { mutableIntStateOf(hour) }
    val minutes = remember { mutableIntStateOf(minute) }

    Dialog(onDismissRequest = onDismiss) {
        val hourArray = remember { (0..23).toList() }
        val minuteArray = remember { (0..59).toList() }
        Surface {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    NumberWheel(
                        items = hourArray,
                        selectedItem = hours.intValue,
                        modifier = Modifier.weight(1f),
                    ) {
                        hours.intValue = it
                    }
                    NumberWheel(
                        items = minuteArray,
                        selectedItem = minutes.intValue,
                        modifier = Modifier.weight(1f),
                    ) {
                        minutes.intValue = it
                    }
                }
                Row {
                    TextButton(onClick = onDismiss) {
                        Text("Отмена")
                    }
                    TextButton(onClick = { onConfirm(hours.intValue, minutes.intValue) }) {
                        Text("OK")
                    }
                }
            }
        }
    }
}

/**
 * Picks the visible item whose centre lies nearest the viewport centre, or 0 when nothing is laid
 * out yet. Example: viewport offsets 0 and 220 give a centre of 110; an item at offset 88 with
 * size 44 is 0 away and one at offset 132 is 44 away, so the first wins. On a tie minByOrNull
 * keeps the earlier item.
 */
fun findNearestItemId(
    listState: LazyListState,
): Int {
    val layoutInfo = listState.layoutInfo
    val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
    return layoutInfo
        .visibleItemsInfo
        .minByOrNull { item ->
            (item.size / 2 + item.offset - viewportCenter).absoluteValue
        }
        ?.index ?: 0
}
