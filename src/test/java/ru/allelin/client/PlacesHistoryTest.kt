/*
 * Checks the passenger's trip history and saved addresses through the compose UI of MainActivity
 * under Robolectric, against the shared StubServer. Each test seeds a new account straight into
 * server.state, with its orders and places, then signs in through the form and walks to the
 * history or the addresses tab through the map's menu. Assertions read the view model for what the
 * screen did and server.state for what was stored. settle polls both until a condition holds and,
 * on timeout, reports the current tab, the error and the saved titles.
 */
package ru.allelin.client

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Account
import stubs.server.RideOrder
import stubs.server.SavedPlace

/** Trip history and saved addresses, on an account of its own per test. */
@RunWith(RobolectricTestRunner::class)
class PlacesHistoryTest {
    /**
     * Not annotated as a rule itself: it runs only inside the chain below, so its place relative
     * to FreshApp is fixed.
     */
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * RuleChain makes FreshApp the outer rule, so its setup runs before the activity is launched
     * and its teardown after the activity rule has finished.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(rule)
    private val server = StubServer.server
    /**
     * A getter, not a stored value, so each use reads the view model of the activity that is
     * current at that moment.
     */
    private val viewModel get() = rule.activity.viewModel
    /**
     * Set by signIn, and read by savedTitles and by the failure message in settle, so these must
     * not run before a sign-in.
     */
    private lateinit var account: Account

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * Polls for up to 5000 ms, running ComposeTree.idle before each check of the condition.
     */
    private fun settle(until: () -> Boolean) = try {
        rule.waitUntil(5_000) { ComposeTree.idle(); until() }
    } catch (e: Throwable) {
        // Rethrows the timeout as an AssertionError whose message holds the tab, the error and
        // this account's saved titles, keeping the original as the cause.
        throw AssertionError("tab '${viewModel.getOrderType()}', error '${viewModel.getError()}', saved ${savedTitles()}", e)
    }

    /** A new passenger with the given orders and saved addresses, signed in through the form. */
    private fun signIn(orders: List<Pair<String, String>> = emptyList(), places: List<String> = emptyList()) {
        // "7997" plus a seven-digit random number gives an eleven-digit phone, for example
        // 79971234567, which also keys the account, order and place ids.
        val phone = "7997" + (1_000_000..9_999_999).random()
        // Seeding happens under the lock on server.state, so the account, its orders and its
        // places are added in one block.
        synchronized(server.state) {
            account = Account("acc-" + phone, phone, "password1").apply { roles += "CLIENT"; firstName = "Ольга" }
            server.state.accounts[account.id] = account
            // Order i gets id "o-<phone>-i" and number 5000 + i, so the first order shows as
            // "Заказ #5000" and the second as "Заказ #5001"; every order has the same pickup,
            // coordinates, price 350 and rating 5.
            orders.forEachIndexed { i, (status, to) ->
                server.state.orders["o-$phone-$i"] = RideOrder("o-$phone-$i", 5000 + i, account.id, "2026-03-0${i + 1}T10:00:00Z").apply {
                    this.status = status; fromAddress = "Южногорск, ул. Вокзальная, 1"; toAddress = to
                    fromLat = 44.93; fromLng = 34.10; toLat = 44.95; toLng = 34.11; price = 350; rating = 5
                }
            }
            // Place i gets house number i + 7 on the same street, and its longitude is shifted by
            // i / 100, so the first and second places read "…, 7" and "…, 8".
            places.forEachIndexed { i, title ->
                server.state.savedAddresses += SavedPlace("p-$phone-$i", account.id, title, "Южногорск, ул. Рыночная, ${i + 7}", 44.95, 34.10 + i / 100.0)
            }
        }
        // The view model factory keeps the first test's Application, and with it that test's stored session.
        rule.runOnUiThread { viewModel.logout() }
        rule.onNodeWithText("Телефон").performTextReplacement(phone)
        rule.onNodeWithText("Пароль").performTextReplacement("password1")
        click("Войти")
        // Returns only after the view model reports a session, so the later steps start on the
        // signed-in screen.
        settle { viewModel.isLoggedIn }
    }

    /** The history: the map's menu, then its trips entry. */
    private fun openHistory() {
        // The order sheet starts open over the map; its hint lowers it.
        click("Потяните вниз, чтобы открыть карту")
        rule.onNodeWithContentDescription("Меню").performClick()
        click("История поездок")
    }

    /** The saved addresses: the history's header has their tab, at its end on a narrow screen. */
    private fun openAddresses() {
        openHistory()
        // Scrolled into view first, because the tab can lie outside a narrow header.
        rule.onNodeWithText("Адреса").performScrollTo().performClick()
    }

    /**
     * Locks server.state while reading and sorts the result, so comparisons against a list do not
     * depend on the order of insertion or on other accounts' places.
     */
    private fun savedTitles() = synchronized(server.state) { server.state.savedAddresses.filter { it.accountId == account.id }.map { it.title }.sorted() }

    @Test
    fun historyListsTheOrdersAndRepeatsOne() {
        // The first order is completed and the second cancelled, and both must be listed.
        signIn(listOf("COMPLETED" to "Южногорск, пл. Победы, 2", "CANCELLED" to "Южногорск, ул. Киевская, 4"))
        openHistory()
        settle { viewModel.getOrders().size == 2 }
        rule.onNodeWithText("Заказ #5001").assertIsDisplayed()
        // Opening the completed order shows its details, including the seeded rating as "★ 5".
        click("Заказ #5000")
        rule.onNodeWithText("★ 5").assertExists()
        // Repeating switches to the "order" tab with the old destination filled in as the last
        // place, and closes the opened order.
        click("Повторить заказ")
        assertEquals("order", viewModel.getOrderType())
        assertEquals("Южногорск, пл. Победы, 2", viewModel.getLastPlace()!!.address)
        assertNull(viewModel.openedOrder.value)
    }

    @Test
    fun aPastOrderLeadsToSupport() {
        signIn(listOf("COMPLETED" to "Южногорск, пл. Победы, 2"))
        openHistory()
        settle { viewModel.getOrders().isNotEmpty() }
        click("Заказ #5000")
        click("Вопрос по заказу")
        // The support screen names the order by its server id "o-<phone>-0", not by its number
        // 5000; the text is matched as a substring.
        settle { rule.onAllNodesWithText("По заказу #o-${account.phone}-0", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("", viewModel.supportAnswer.value)
        assertNull(viewModel.openedOrder.value)
    }

    @Test
    fun savedAddressesFillThePickupThenTheDestination() {
        // The places get the house numbers 7 and 8, as set in signIn.
        signIn(places = listOf("Дача", "Спортзал"))
        openAddresses()
        settle { viewModel.getSavedAddresses().size == 2 }
        // With no pickup set, the first chosen place becomes the pickup.
        click("Дача")
        assertEquals("order", viewModel.getOrderType())
        assertEquals("Южногорск, ул. Рыночная, 7", viewModel.getFromPlace()!!.address)
        // Choosing a place switched to the order tab, so the addresses have to be opened again.
        openAddresses()
        // With a pickup already set, the second chosen place becomes the destination.
        click("Спортзал")
        assertEquals("Южногорск, ул. Рыночная, 8", viewModel.getLastPlace()!!.address)
    }

    @Test
    fun addingAnAddressNeedsAPlaceThenSavesIt() {
        signIn()
        openAddresses()
        rule.onNodeWithContentDescription("Добавить адрес").performClick()
        rule.onNodeWithText("Название, например «Дом»").performTextInput("Вокзал")
        // Saving with only a title is refused with a prompt to give the address first.
        click("Сохранить")
        rule.onNodeWithText("Сначала укажите адрес").assertExists()
        rule.onNodeWithText("Введите адрес").performTextInput("Вокзальная")
        // The suggestion can be clicked only after the search results have arrived.
        settle { viewModel.searchResults.value.isNotEmpty() }
        click("Южногорск, ул. Вокзальная, 1")
        click("Сохранить")
        // Waits for the server to hold the new title, then for the editor to close.
        settle { savedTitles() == listOf("Вокзал") }
        settle { !viewModel.getAddressEditorOpen() }
        rule.onNodeWithText("Вокзал").assertExists()
    }

    @Test
    fun editingAnAddressReplacesItAndDeletingRemovesIt() {
        signIn(places = listOf("Дача", "Спортзал"))
        openAddresses()
        settle { viewModel.getSavedAddresses().size == 2 }
        // Index 0 is the first place in the list; its title field is then found by its current
        // text.
        rule.onAllNodesWithContentDescription("Изменить адрес")[0].performClick()
        rule.onNodeWithText("Дача").performTextReplacement("Дача у моря")
        click("Сохранить")
        // The edited title replaces the old one on the server, while the other place stays.
        settle { savedTitles() == listOf("Дача у моря", "Спортзал") }
        settle { !viewModel.getAddressEditorOpen() && viewModel.getSavedAddresses().size == 2 }
        // The replaced address is saved anew, so it now comes last.
        rule.onAllNodesWithContentDescription("Изменить адрес")[1].performClick()
        // Leaves "Спортзал" as the only title once "Дача у моря" is deleted.
        rule.onNodeWithContentDescription("Удалить адрес").performClick()
        settle { savedTitles() == listOf("Спортзал") && !viewModel.getAddressEditorOpen() }
    }

    @Test
    fun theCurrentPickupIsKeptAsHomeAndWork() {
        // One seeded place, so the saved titles can be checked as they grow from one to three.
        signIn(places = listOf("Дача"))
        openAddresses()
        settle { viewModel.getSavedAddresses().isNotEmpty() }
        // Sets the pickup that the "Дом" and "Работа" buttons then save.
        click("Дача")
        openAddresses()
        click("Дом")
        // Each button adds a place titled by its own label, and the sorted titles put "Дача"
        // before "Дом" because "а" comes before "о".
        settle { savedTitles() == listOf("Дача", "Дом") }
        click("Работа")
        settle { savedTitles() == listOf("Дача", "Дом", "Работа") }
        // The view model's list catches up to the three places on the server as well.
        settle { viewModel.getSavedAddresses().size == 3 }
    }
}
