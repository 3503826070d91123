package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The hint at the top of the order sheet; a tap on it does what the drag would. */
object SheetHeader {
    @Composable
    fun dragHint(text: String, onClick: () -> Unit) {
        Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp), AppColors.secondaryText,
            textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
    }
}

/** One address of the route list: a dot in the point's colour, the caption and the address. */
object AddressRow {
    // Also restarted by ParamInvoker 0 (Java): a plain JVM name, the colour passed as its long.
    @JvmStatic
    @JvmName("addressRow")
    @Composable
    fun addressRow(label: String, text: String, color: Color, onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(10.dp).clip(CircleShape).background(color))
            Column(Modifier.padding(start = 12.dp)) {
                Text(label, color = AppColors.secondaryText, fontSize = 11.sp)
                Text(text, color = Color.White, overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}
