/*
 * Shows the view model's unread count as a small bold white label, with a font size that shrinks
 * as the scale factor grows.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CountBadge(viewModel: OrderViewModel, scaleFactor: Float) {
    Box(modifier = Modifier.padding(horizontal = 4.dp), contentAlignment = Alignment.Center) {
        val count = viewModel.unreadCount.value
        // Counts above 9 show as "9+", so 12 shows "9+" and 9 shows "9". A scaleFactor of 1.1
        // gives 11 / 1.1 = 10 sp.
        androidx.compose.material3.Text(
            text = if (count > 9) "9+" else count.toString(),
            color = Color.White,
            fontSize = (11.0f / scaleFactor).sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}
