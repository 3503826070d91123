/*
 * Exercises the support chat of MainActivity against RideServer's ticket state. Helpers insert
 * SupportTicket objects for the test's own passenger straight into server.state. Tests then open
 * support from the map's chat button and check what the list, the open ticket and the view model
 * show. The inserted objects stay shared with the server, so a test can change a ticket's messages
 * or status under the server lock and wait for the app's polling to show it.
 * operatorReplyDelayMillis is a field of the shared server, and the @After hook sets it back after
 * every test. NewPassenger creates and signs in that per-test account.
 */
package ru.allelin.client

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import stubs.server.Account
import stubs.server.SupportMessage
import stubs.server.SupportTicket

/** Support chat: the ticket list, an open ticket and its polling, replies, new chats and the way back. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    private val passenger = NewPassenger()
    /**
     * FreshApp runs first, then the account is made and signed in, and only then does the activity
     * launch.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(passenger).around(rule)
    /**
     * One server per JVM, so tickets of earlier tests stay in its state.
     */
    private val server = StubServer.server
    private val viewModel get() = rule.activity.viewModel
    /**
     * A getter, because the account is set only in NewPassenger.before.
     */
    private val account get() = passenger.account

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun settle(until: () -> Boolean) = rule.waitUntil(8_000) { until() }
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Builds a ticket for this test's account, applies status, unread flag and messages, and
     * stores it on the server. The same object is returned so a test can change it later.
     */
    private fun ticket(status: String, unread: Boolean, vararg messages: Pair<String, Boolean>): SupportTicket =
        SupportTicket(server.newId("tkt"), account.id, "Обращение", "2026-01-01T10:00:00Z").also { t ->
            t.status = status
            // An unread ticket counts toward the badge on the map's chat button.
            t.unread = unread
            // Each pair is the message text and whether the passenger wrote it (true) or the
            // operator did (false).
            messages.forEach { (text, fromUser) -> t.messages += SupportMessage(text, fromUser, "2026-01-01T10:00:00Z") }
            // Stored under the server lock, as every change to its state is here.
            synchronized(server.state) { server.state.tickets[t.id] = t }
        }

    /**
     * Filtered by account, because the shared server also holds tickets from other tests.
     */
    private fun tickets() = synchronized(server.state) { server.state.tickets.values.filter { it.accountId == account.id } }

    /** The chat button on the map, with the unread badge when there are answers. */
    private fun chatButton(badge: String? = null) =
        hasContentDescription("Чат с поддержкой").let { if (badge != null) it and hasText(badge) else it }

    // The map's buttons are clicked through their semantics: on the test's small screen the order
    // sheet lies over them.
    private fun openSupport() {
        // The reload of the tickets that the app starts with has come back (so it cannot land
        // over the list that support loads).
        val known = tickets().size
        // Keeps reloading until the app's list has as many tickets as the server holds for this
        // account.
        Trips.poll(rule) { viewModel.supportTickets.value.size == known }
        // The click goes through the semantics action, not a touch.
        rule.onNode(chatButton()).performSemanticsAction(SemanticsActions.OnClick)
        // The list is read only after support has finished loading.
        settle { !viewModel.supportLoading.value }
    }

    /**
     * Runs after every test, because the delay lives on the server every later test shares.
     */
    @After
    fun restoreOperator() {
        // Sets the delay back to 2000 ms whatever a test set it to.
        server.operatorReplyDelayMillis = 2000L
    }

    @Test
    fun supportListsTheTicketsWithTheUnreadBadge() {
        // One answered unread ticket and one open read one, so the badge should read "1".
        ticket("ANSWERED", true, "Где водитель?" to true, "Уже едет" to false)
        ticket("OPEN", false, "Забыл зонт" to true)
        // The app reloads the tickets every few seconds while signed in; the map's button counts the answers.
        Trips.poll(rule) { rule.onAllNodes(chatButton(badge = "1")).fetchSemanticsNodes().isNotEmpty() }
        openSupport()
        rule.onNodeWithText("История обращений").assertExists()
        // Each row shows a label for its status: one for ANSWERED and one for OPEN.
        rule.onNodeWithText("Ответил оператор").assertExists()
        rule.onNodeWithText("Ждём ответ").assertExists()
        assertEquals(1, viewModel.unreadCount.intValue)
        // The offline banner stays hidden while the server answers.
        assertFalse(shows("Нет связи с сервером"))
    }

    @Test
    fun theUnreadBadgeShowsAtMostNinePlus() {
        // Ten unread tickets, but the badge caps its count at "9+".
        repeat(10) { ticket("ANSWERED", true, "Вопрос" to true, "Ответ" to false) }
        Trips.poll(rule) { rule.onAllNodes(chatButton(badge = "9+")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anOpenTicketShowsNewRepliesWhileItIsOpen() {
        // The only ticket, so its status label below is enough to find it.
        val t = ticket("OPEN", false, "Где мой водитель?" to true)
        openSupport()
        click("Ждём ответ")
        settle { shows("Где мой водитель?") }
        // The status line of an OPEN ticket.
        rule.onNodeWithText("В работе · скоро ответим").assertExists()
        // Changes the ticket the server already holds while the app shows it.
        synchronized(server.state) {
            t.messages += SupportMessage("Водитель будет через 3 минуты", false, "2026-01-01T10:05:00Z")
            t.status = "ANSWERED"
        }
        // The open ticket is reloaded on its own, so the new reply appears without leaving it.
        settle { shows("Водитель будет через 3 минуты") }
        rule.onNodeWithText("Оператор ответил").assertExists()
    }

    @Test
    fun aMessageIsSentInTheOpenTicket() {
        // The operator's answer would come while the test looks at the sent message.
        server.operatorReplyDelayMillis = 60_000L
        // A CLOSED ticket, which a new message reopens.
        val t = ticket("CLOSED", false, "Спасибо" to true)
        openSupport()
        click("Ждём ответ")
        settle { shows("Диалог закрыт. Напишите сюда, и он откроется снова.") }
        // An empty draft keeps sending disabled.
        rule.onNodeWithText("Отправить").assertIsNotEnabled()
        rule.onNodeWithText("Написать сообщение").performTextInput("Вопрос по чеку")
        click("Отправить")
        // Waits for the message to show and for the draft to be emptied, both of which follow a
        // successful send.
        settle { shows("Вопрос по чеку") && viewModel.supportText.value.isEmpty() }
        assertEquals("Вопрос по чеку", synchronized(server.state) { t.messages.last().text })
        // Writing into the closed ticket reopened it.
        rule.onNodeWithText("В работе · скоро ответим").assertExists()
    }

    @Test
    fun aMessageThatFailsStaysTypedWithTheError() {
        val t = ticket("OPEN", false, "Вопрос" to true)
        openSupport()
        click("Ждём ответ")
        settle { shows("Вопрос") }
        // Removed on the server, so the send is answered with the server's not-found error.
        synchronized(server.state) { server.state.tickets.remove(t.id) }
        rule.onNodeWithText("Написать сообщение").performTextInput("Ещё вопрос")
        click("Отправить")
        settle { shows("Обращение не найдено") }
        // A failed send keeps the typed text so it can be sent again.
        assertEquals("Ещё вопрос", viewModel.supportText.value)
    }

    @Test
    fun newChatsStartWithFreeTextOrAQuickQuestion() {
        // A short delay, so the automatic operator reply arrives within the settle timeout.
        server.operatorReplyDelayMillis = 300L
        openSupport()
        rule.onNodeWithText("Обращений пока нет").assertExists()
        click("Начать новый чат")
        rule.onNodeWithText("Здравствуйте! Напишите ваш вопрос — оператор ответит прямо здесь.").assertExists()
        rule.onNodeWithText("Ваше сообщение").performTextInput("Не пришёл чек")
        click("Отправить")
        // Waits for the new ticket to be created and opened.
        settle { shows("Не пришёл чек") && viewModel.supportTicket.value != null }
        // The server's automatic greeting reply.
        settle { shows("Здравствуйте! Это служба поддержки. Мы получили ваше обращение и уже разбираемся.") }
        rule.onNodeWithContentDescription("Назад").performClick()
        // By now the new ticket has its reply and lists as answered.
        settle { shows("Ответил оператор") }
        click("Начать новый чат")
        // A quick question is sent as soon as it is tapped.
        click("Забыл вещь в машине")
        settle { viewModel.supportTicket.value?.messages?.firstOrNull()?.text == "Забыл вещь в машине" }
        assertEquals(setOf("Не пришёл чек", "Забыл вещь в машине"), tickets().map { it.messages.first().text }.toSet())
        // Both kinds of new chat get the same generic subject.
        assertTrue(tickets().all { it.subject == "Обращение" })
    }

    @Test
    fun aNewChatAboutAnOrderNamesTheOrder() {
        // The order's number is 4321 and its id comes from the server; the chat form and the
        // ticket subject use different ones.
        val order = stubs.server.RideOrder(server.newId("ord"), 4321, account.id, "2026-01-01T10:00:00Z").apply { fromAddress = "ул. Ленина, 1" }
        synchronized(server.state) { server.state.orders[order.id] = order }
        // Reloads until the app knows the new order.
        Trips.poll(rule) { viewModel.orders.any { it.id == order.id } }
        // The running order opens the trip screen; Back leads to the map, whose chat button asks about it.
        settle { viewModel.orderType == "trip" }
        // Back goes through the activity's dispatcher on the UI thread, as a system back press
        // would.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNode(chatButton()).performSemanticsAction(SemanticsActions.OnClick)
        // The new chat form names the order by its id and pickup address.
        settle { shows("По заказу #${order.id} (ул. Ленина, 1)") }
        click("Проблема с оплатой")
        settle { tickets().isNotEmpty() }
        // The ticket subject names the order by its number.
        assertEquals("Заказ №4321", tickets().single().subject)
    }

    @Test
    fun backGoesFromTheTicketToTheListAndThenClosesSupport() {
        ticket("ANSWERED", true, "Вопрос" to true, "Ответ" to false)
        openSupport()
        // Opening the answered ticket marks it read.
        click("Ответил оператор")
        settle { shows("Ответ") }
        rule.onNodeWithContentDescription("Назад").performClick()
        settle { shows("История обращений") }
        // The ticket was read, so the reloaded list has no unread ones left.
        settle { viewModel.unreadCount.intValue == 0 }
        // The second Back closes support itself.
        rule.onNodeWithContentDescription("Назад").performClick()
        // Lets the back handling finish before supportOpen is read.
        rule.waitForIdle()
        assertFalse(viewModel.supportOpen.value)
        assertFalse(shows("История обращений"))
    }

    @Test
    fun backFromTheNewChatFormReturnsToTheListOnlyWhenThereAreTickets() {
        // With no tickets, the new chat form is the first screen, so Back leaves support.
        openSupport()
        click("Начать новый чат")
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.waitForIdle()
        assertFalse(viewModel.supportOpen.value)

        ticket("OPEN", false, "Вопрос" to true)
        openSupport()
        click("Начать новый чат")
        // With tickets, the form also offers quick questions, and Back returns to the list.
        rule.onNodeWithText("Частые вопросы (нажмите, чтобы сразу отправить):").assertExists()
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("История обращений").assertExists()
    }

    @Test
    fun offlineSupportSaysSoAndStillShowsTheTickets() {
        ticket("OPEN", false, "Вопрос" to true)
        val connectivity = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)
        // Both shadows report no network, so the app considers itself offline.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        openSupport()
        rule.onNodeWithText("Нет связи с сервером").assertExists()
        // Being offline adds a banner but does not hide the listed ticket.
        rule.onNodeWithText("Ждём ответ").assertExists()
    }
}

/** A passenger account of its own for each test (its tickets and orders only), signed in before the app starts. */
class NewPassenger : ExternalResource() {
    /**
     * Set in before(); reading it earlier throws.
     */
    lateinit var account: Account

    override fun before() {
        val server = StubServer.server
        // "79" and nine digits taken from the clock: a nanoTime ending in 000012345 gives
        // 79000012345. Tests run one after another, so the values differ.
        val phone = "79" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        // Given the CLIENT role, so the client login accepts it.
        account = Account("acc-$phone", phone, "pass-$phone").apply { roles += "CLIENT"; firstName = "Анна" }
        synchronized(server.state) { server.state.accounts[account.id] = account }
        val app = ApplicationProvider.getApplicationContext<ClientApplication>()
        // Signs in through the app's own API object, so its stored tokens are in place before the
        // activity starts; runBlocking because before() cannot suspend.
        runBlocking { app.api.login("/auth/client/login", phone, account.password) }
    }
}
