/*
 * Renders the order options list from the view model and writes edits straight back to it:
 * service, an optional stops row, urgency, a pickup hint and, for taxi orders only, a driver
 * comment. The hint and comment rows share selectedFieldState, so at most one of their text panels
 * is open at a time; tapping either row selects it and clears focus. Navigation to the stops
 * screen goes through pickupRouteState and routeState, which the caller owns, while service
 * selection is handed to onServiceClick.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.map.OrderUtils

@Composable
fun OrderOptionsContent(
    viewModel: OrderViewModel,
    onServiceClick: (Boolean) -> Unit,
    pickupRouteState: MutableState<RideOption?>,
    selectedFieldState: MutableState<MessageKind?>,
    entranceTextState: MutableState<String>,
    focusManager: FocusManager,
    hintPanel: OptionsPanel,
    commentPanel: OptionsPanel,
    routeState: MutableState<MapScreenState>,
    hintFocusRequester: FocusRequester,
    commentFocusRequester: FocusRequester,
) {
    Column(modifier = Modifier) {
        selectionRow(
            label = "Услуга",
            value = OrderUtils.serviceName(viewModel.serviceType),
            onClick = { onServiceClick(true) },
        )
        HorizontalDivider(Modifier.padding(start = 16.dp))
        // The stops row is hidden for SHOPPING and once five stops exist: with four stops it reads
        // "Остановок: 4", and at five it disappears. Tapping it copies the view model's pickup
        // route into pickupRouteState before switching routeState, so the route screen opens with
        // that route.
        if (viewModel.serviceType != "SHOPPING" && viewModel.stops().size < 5) {
            selectionRow(
                label = "Заехать по пути",
                value = viewModel.stops().takeIf { it.isNotEmpty() }
                    ?.let { "Остановок: ${it.size}" }
                    ?: "Добавить остановку",
                onClick = {
                    pickupRouteState.value = viewModel.pickupRoute?.toRideOption()
                    routeState.value = MapScreenState.PICKUP_ROUTE
                },
            )
            HorizontalDivider(Modifier.padding(start = 16.dp))
        }
        // Tapping the row and flipping the switch both go through toggleUrgent, so the two stay in
        // step.
        selectionRow(
            label = "Срочно (+50%)",
            value = if (viewModel.isUrgent) "Включено — приоритет в поиске" else "Обычная подача",
            trailingIcon = {
                Switch(
                    checked = viewModel.isUrgent,
                    onCheckedChange = { viewModel.toggleUrgent() },
                    colors = SwitchDefaults.colors(
                        uncheckedThumbColor = MaterialTheme.colorScheme.outline,
                        uncheckedTrackColor = MaterialTheme.colorScheme.outline,
                    ),
                )
            },
            onClick = { viewModel.toggleUrgent() },
        )
        HorizontalDivider(Modifier.padding(start = 16.dp))
        // Blank or whitespace-only hint text shows "Не указан"; the row's selected semantics
        // follow selectedFieldState.
        selectionRow(
            label = "Подъезд / ориентир",
            value = viewModel.fromComment.value.let { if (it.isBlank()) "Не указан" else it },
            trailingIcon = { FieldLabelContent() },
            onClick = {
                selectedFieldState.value = MessageKind.HINT
                focusManager.clearFocus()
            },
            modifier = Modifier.semantics { selected = selectedFieldState.value == MessageKind.HINT },
        )
        // The hint editor panel is shown only while HINT is the selected field, so selecting the
        // comment row hides it.
        CommentAndEntranceFieldContent(
            visible = selectedFieldState.value == MessageKind.HINT,
            panel = hintPanel,
        ) {
            // Edits that would exceed 80 characters are dropped, not truncated: a paste that
            // brings the text to 81 characters keeps the previous text.
            CommentTextField(
                text = viewModel.fromComment.value,
                placeholder = "Например: 3 подъезд, код 1234, высадка у фонтана",
                onTextChange = { if (it.length <= 80) viewModel.fromComment.value = it },
                focusRequester = hintFocusRequester,
            )
        }
        // The driver comment appears only for TAXI; its divider sits inside the branch, so other
        // services end without a trailing divider.
        if (viewModel.serviceType == "TAXI") {
            HorizontalDivider(Modifier.padding(start = 16.dp))
            selectionRow(
                label = "Комментарий водителю",
                value = viewModel.note.let { if (it.isBlank()) "Не указан" else it },
                trailingIcon = { FieldLabelContent() },
                onClick = {
                    selectedFieldState.value = MessageKind.COMMENT
                    focusManager.clearFocus()
                },
                modifier = Modifier.semantics { selected = selectedFieldState.value == MessageKind.COMMENT },
            )
            CommentAndEntranceFieldContent(
                visible = selectedFieldState.value == MessageKind.COMMENT,
                panel = commentPanel,
            ) {
                // Same 80-character rule as the hint field, writing straight to the view model's
                // note.
                CommentTextField(
                    text = viewModel.note,
                    placeholder = "Например: поеду с тросом, багажник, дети, громко не общаться",
                    onTextChange = { if (it.length <= 80) viewModel.note = it },
                    focusRequester = commentFocusRequester,
                )
            }
        }
    }
}
