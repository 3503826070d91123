package app.components

import address.AddressStrings
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.OrderViewModel
import app.ui.ProfileAvatar
import app.ui.TabSelectAction

/**
 * The top of the signed-in client screen: the menu button with the profile's avatar and the tabs
 * (taxi, delivery, history, saved addresses).
 */
@Composable
fun ClientHeader(modifier: Modifier) {
    val viewModel: OrderViewModel = viewModel()
    val selectTab = remember(viewModel) { { tab: Any? -> viewModel.setOrderType(tab as String) } }
    Row(modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { viewModel.menuOpen.value = true }, modifier = Modifier.semantics { contentDescription = "Меню" }) {
            ProfileAvatar(
                viewModel.getProfile()?.photo.orEmpty(),
                viewModel.profileName.value.ifBlank { viewModel.profilePhone.value },
                Modifier.size(36.dp),
            )
        }
        listOf(3 to "Такси", 4 to "Доставка", 5 to "История", 6 to "Адреса").forEach { (id, label) ->
            val tab = when (id) { 3 -> "order"; 4 -> "delivery"; 5 -> "history"; else -> "favorites" }
            AddressStrings.button(
                label,
                viewModel.getOrderType() == tab,
                Modifier.padding(start = 4.dp),
                remember(id, selectTab) { TabSelectAction(id, selectTab) }.let { action -> { action.invoke(); Unit } },
            )
        }
    }
}
