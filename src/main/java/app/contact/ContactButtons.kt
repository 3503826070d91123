package app.contact

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.map.OrderUtils
import app.ui.OrderViewModel

/** Calls the order's driver (the dialer opens with the number) or opens the chat with the driver. */
@Composable
fun ContactButtons(viewModel: OrderViewModel, orderId: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val driver = viewModel.orders.firstOrNull { it.id == orderId }?.driver
    Row(modifier) {
        if (driver != null && driver.phone.isNotBlank()) {
            TextButton(onClick = { OrderUtils.dialPhone(context, driver.phone) }) {
                Icon(Icons.Filled.Call, contentDescription = null, modifier = Modifier.size(18.dp))
                Text("Позвонить", Modifier.padding(start = 6.dp))
            }
        }
        TextButton(onClick = { viewModel.openOrderChat(orderId) }) {
            Icon(Icons.Filled.Email, contentDescription = null, modifier = Modifier.size(18.dp))
            Text("Написать", Modifier.padding(start = 6.dp))
        }
    }
}
