/*
 * Renders the support chat as one of three views: the list of past tickets, a new-chat form with
 * quick questions, or one ticket's message history with a reply field. SupportChatScreen picks the
 * view from the view model's current ticket, its loading flag and its new-chat flag. Every action
 * goes back through OrderViewModel, whose values the views read during composition.
 * handleTicketSelected serves both the system back gesture and the top bar's back arrow, and it
 * unwinds one level per press: from a ticket to the list, from the form to the list when tickets
 * exist, and otherwise out of support. The status strings "ANSWERED" and "CLOSED" drive the
 * subtitles, hints and badges.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.components.OfflineBanner
import app.compose.PrimaryButton
import app.widget.DriverAvatar
import kotlinx.coroutines.launch
import ru.allelin.core.SupportMessage
import ru.allelin.core.SupportTicketDetail
import ru.allelin.core.SupportTicketSummary

/**
 * Each string is both the button label and the text passed to sendQuickQuestion, so editing one
 * changes what is sent, not only what is shown.
 */
val quickQuestions = listOf(
    "Где мой водитель?",
    "Забыл вещь в машине",
    "Проблема с оплатой",
    "Помогите отменить заказ",
    "Изменить номер телефона"
)

// ── Главная точка входа ───────────────────────────────────────────────────────

@Composable
fun SupportChatScreen(viewModel: OrderViewModel) {
    val context = LocalContext.current
    val ticket = viewModel.supportTicket.value
    val newChatMode = ticket == null && viewModel.isNewChatOpen()
    // Back is intercepted whenever this screen is composed, so the system gesture never exits
    // directly; handleTicketSelected decides how far to unwind.
    BackHandler(enabled = true) {
        // Uses the ticket read in this composition; once setSupportTicket(null) recomposes the
        // screen, the next press sees null and takes a different branch.
        handleTicketSelected(viewModel, ticket)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background)
            .systemBarsPadding()
            .imePadding()
    ) {
        // Шапка — как TopBar
        SettingsTopBar(
            title = when {
                // An open ticket and the new-chat form share one title; only the ticket list gets
                // its own.
                ticket != null -> "Чат с поддержкой"
                viewModel.isNewChatOpen() -> "Чат с поддержкой"
                else -> "История обращений"
            },
            subtitle = when {
                // The two status checks come before the generic ticket branch, so ANSWERED and
                // CLOSED show their own subtitle and any other status, such as a fresh ticket's,
                // falls to "in progress".
                ticket?.status == "ANSWERED" -> "Оператор ответил"
                ticket?.status == "CLOSED" -> "Диалог закрыт"
                ticket != null -> "В работе · скоро ответим"
                viewModel.isNewChatOpen() -> "Ответим здесь, обычно за пару минут"
                else -> "Выберите диалог или напишите новый вопрос"
            },
            onBack = { handleTicketSelected(viewModel, ticket) },
            avatar = { DriverAvatar(null) }
        )

        if (!viewModel.isOnline()) {
            OfflineBanner(null)
        }
        // Only a non-blank error shows the banner; an empty or whitespace-only string hides it.
        if (viewModel.getSupportError().isNotBlank()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.errorContainer
            ) {
                Text(
                    viewModel.getSupportError(),
                    modifier = Modifier.padding(12.dp)
                )
            }
        }

        when {
            // Branch order matters: an open ticket wins over loading, so a reload while a dialog
            // is shown keeps its history on screen.
            ticket != null -> TicketDetailContent(
                viewModel,
                ticket
            )

            // The placeholder appears only while loading with no cached tickets; a reload over an
            // existing list keeps the list visible.
            viewModel.supportLoading.value && viewModel.getSupportTickets().isEmpty() -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) { Text("Открываем чат…", color = AppColors.TextSecondary) }

            // setNewChatOpen(true), set by the list's "new chat" button, selects the new-chat form.
            // Back clears it.
            viewModel.isNewChatOpen() -> OrderSelectionContent(viewModel)
            else -> TicketListContent(viewModel)
        }
    }
}

// ── Handler тикета (нужен для BackHandler) ────────────────────────────────────

fun handleTicketSelected(viewModel: OrderViewModel, ticket: SupportTicketDetail?) {
    // Leaving a ticket clears it, its draft and the new-chat flag, then reloads the list in
    // viewModelScope so the list reflects what happened in the dialog.
    if (ticket != null) {
        viewModel.setSupportTicket(null)
        viewModel.setSupportText("")
        viewModel.setNewChatOpen(false)
        viewModel.viewModelScope.launch { viewModel.loadSupportTickets() }
    } else if (viewModel.isNewChatOpen() && !viewModel.getSupportTickets().isEmpty()) {
        // The form returns to the list only when the list has tickets; with zero tickets the press
        // falls through to the else branch and leaves support.
        viewModel.setNewChatOpen(false)
    } else {
        // Leaving support also drops the chosen order id, so the next entry starts without a
        // preselected order in the greeting.
        viewModel.supportOpen.value = false
        viewModel.supportOrderId.value = null
    }
}

@Composable
fun MessageBubble(message: SupportMessage) {
    // isFromUser decides side and colors together: the user's messages sit right with Primary fill
    // and white text, and others sit left on Surface with the default text color.
    val isPassenger = message.isFromUser
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        horizontalArrangement = if (isPassenger) Arrangement.End else Arrangement.Start
    ) {
        // Caps bubble width at 300dp so long messages wrap instead of spanning the whole row.
        Surface(
            modifier = Modifier.widthIn(max = 300.dp),
            shape = RoundedCornerShape(14.dp),
            color = if (isPassenger) AppColors.Primary else AppColors.Surface
        ) {
            Text(
                message.text,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = if (isPassenger) Color.White else Color.Unspecified
            )
        }
    }
}

// ── Вкладка: экран чата с подсказками (компактный формат) ────────────────────

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OrderSelectionContent(viewModel: OrderViewModel) {
    // Also cleared by handleTicketSelected when support is closed, which returns the greeting to
    // its generic form.
    val selectedId = viewModel.supportOrderId.value
    // The selected id is matched against order ids. A null id or no match leaves the greeting
    // without an order reference.
    val order = if (selectedId != null) {
        viewModel.getOrders().firstOrNull { it.id == selectedId }
    } else null

    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives the scrolling area all height left over, keeping the input row pinned
        // at the bottom; the screen's imePadding lifts it above the keyboard.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 14.dp)
        ) {
            Surface(
                modifier = Modifier.widthIn(max = 310.dp),
                shape = RoundedCornerShape(16.dp),
                color = AppColors.Surface
            ) {
                SupportChatGreeting(order)
            }

            // Быстрые подсказки — компактный список сразу
            Text(
                "Частые вопросы (нажмите, чтобы сразу отправить):",
                modifier = Modifier.padding(top = 18.dp, bottom = 8.dp),
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.labelLarge
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Every quick-question button is disabled while isSubmitting() is true, the same
                // flag that disables the send button below.
                quickQuestions.forEach { q ->
                    OutlinedButton(
                        onClick = { viewModel.sendQuickQuestion(q) },
                        enabled = !viewModel.isSubmitting(),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text(
                            text = q,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }

        HorizontalDivider(color = AppColors.Divider)

        // Поле ввода
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This form edits newSupportText, a separate draft from the supportText used inside a
            // ticket, so typing here leaves a ticket's unsent reply untouched.
            OutlinedTextField(
                value = viewModel.newSupportText.value,
                onValueChange = { viewModel.setNewSupportText(it) },
                modifier = Modifier.weight(1.0f),
                placeholder = { Text("Ваше сообщение") },
                maxLines = 4,
                minLines = 1
            )
            // Enabled only for non-blank text with no submission running; while submitting, a
            // spinner replaces the label on the same isSubmitting() state.
            Button(
                onClick = { viewModel.startSupportChat() },
                modifier = Modifier.defaultMinSize(minHeight = 48.dp),
                enabled = !viewModel.isSubmitting() && viewModel.newSupportText.value.isNotBlank()
            ) {
                if (viewModel.isSubmitting()) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text("Отправить")
                }
            }
        }
    }
}

// ── Вкладка: один диалог — история и отправка ────────────────────────────────

@Composable
fun TicketDetailContent(
    viewModel: OrderViewModel,
    ticket: SupportTicketDetail
) {
    // Keyed on the ticket id, so it refreshes once per opened ticket and again only when a
    // different ticket replaces it, not on every recomposition.
    LaunchedEffect(ticket.id) {
        viewModel.refreshSupportTicket(ticket.id)
    }
    val scrollState = rememberScrollState()
    // Скроллим к последнему сообщению
    val count = ticket.messages.size
    // Keyed on the message count: going from 5 to 6 messages re-runs it and animates to the
    // current end of the scroll range, while an update that keeps the count does not scroll.
    LaunchedEffect(count) {
        scrollState.animateScrollTo(scrollState.maxValue)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // Подсказка, если диалог закрыт.
            if (ticket.status == "CLOSED") {
                Text(
                    "Диалог закрыт. Напишите сюда, и он откроется снова.",
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            ticket.messages.forEach { msg ->
                MessageBubble(msg)
            }
            Spacer(Modifier.height(8.dp))
        }
        HorizontalDivider(color = AppColors.Divider)

        // Поле ввода и кнопка отправки
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = viewModel.supportText.value,
                onValueChange = { viewModel.setSupportText(it) },
                modifier = Modifier.weight(1.0f),
                placeholder = { Text("Написать сообщение") },
                maxLines = 4,
                minLines = 1
            )
            // Gated by supportSending rather than isSubmitting(), so replying in a ticket is
            // independent of new-chat submissions; blank drafts also keep it disabled.
            Button(
                onClick = viewModel::sendSupport,
                modifier = Modifier.defaultMinSize(minHeight = 48.dp),
                enabled = viewModel.supportText.value.isNotBlank() && !viewModel.supportSending.value
            ) {
                if (viewModel.supportSending.value) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text("Отправить")
                }
            }
        }
    }
}

// ── Вкладка: список обращений ────────────────────────────────────────────────

@Composable
fun TicketListContent(viewModel: OrderViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // Sets only the flag; SupportChatScreen's when then shows OrderSelectionContent, provided
        // no ticket is open and the loading placeholder does not take over.
        PrimaryButton(
            text = "Начать новый чат",
            onClick = { viewModel.setNewChatOpen(true) },
            modifier = Modifier.padding(bottom = 16.dp)
        )

        if (viewModel.getSupportTickets().isNotEmpty()) {
            Text(
                "Ваши диалоги",
                modifier = Modifier.padding(bottom = 8.dp),
                color = Color.Gray,
                style = MaterialTheme.typography.titleMedium
            )
            // Each summary becomes one tappable row in the order getSupportTickets() returns them.
            viewModel.getSupportTickets().forEach { ticket -> ListEntryRow(ticket, viewModel) }
        } else {
            Text(
                "Обращений пока нет",
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(Modifier.height(24.dp))
    }
}

/** One ticket of the support list: its status badge; a tap opens it. */
@Composable
fun ListEntryRow(ticket: SupportTicketSummary, viewModel: OrderViewModel) {
    // Taps are ignored while isSubmitting() is true, so a ticket cannot be opened while a new chat
    // is being submitted.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .clickable(enabled = !viewModel.isSubmitting()) {
                viewModel.openSupportTicket(ticket)
            },
        shape = RoundedCornerShape(14.dp),
        color = AppColors.Surface
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge has just two states: ANSWERED gets Primary fill with white text, and every
            // other status, CLOSED included, reads "waiting" on the Divider color.
            Surface(
                color = if (ticket.status == "ANSWERED")
                    AppColors.Primary
                else AppColors.Divider,
                shape = RoundedCornerShape(4.dp)
            ) {
                Text(
                    text = if (ticket.status == "ANSWERED") "Ответил оператор" else "Ждём ответ",
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    color = if (ticket.status == "ANSWERED")
                        Color.White else AppColors.Background,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Spacer(Modifier.width(10.dp))
        }
    }
}
