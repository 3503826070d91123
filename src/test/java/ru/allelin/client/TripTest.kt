/*
 * Shared fixtures for trip tests, and TripTest, which follows a running order of the seeded
 * passenger through the trip screen of MainActivity. Orders are created through the app's API with
 * a fixed JSON body. The driver's progress is simulated by stepping RideServer's order state.
 * Trips.poll keeps calling the view model's refresh so the screen catches up without waiting for
 * the app's own poll. TripSession wraps the Compose rule: it clears stored tokens and preferences,
 * cancels leftover orders of acc-passenger and signs that account in before the activity starts,
 * and cancels again afterwards.
 */
package ru.allelin.client

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The seeded passenger is signed in (as after an earlier run) and has no running order; the orders
 * the test leaves running are cancelled after it, so later tests do not open on the trip screen.
 */
class TripSession : ExternalResource() {
    /**
     * Runs before the activity exists, so the app starts from the state prepared here.
     */
    override fun before() {
        val app = Trips.app
        // Drops the tokens of an earlier test's account before signing in again.
        app.api.store.clear()
        // commit() writes synchronously, so the preferences are empty before the activity reads
        // them.
        app.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit().clear().commit()
        // Reuses the cleanup, so orders left running by an earlier test are cancelled before this
        // one starts.
        after()
        runBlocking { app.api.login("/auth/client/login", "79990000000", "password1") }
    }

    override fun after() {
        val server = StubServer.server
        synchronized(server.state) {
            // Only unfinished orders of the seeded account are touched; they are cancelled
            // directly in the server's state, not through the API.
            server.state.orders.values.filter { it.accountId == "acc-passenger" && it.status !in setOf("COMPLETED", "CANCELLED") }
                .forEach { it.status = "CANCELLED" }
        }
    }
}

/** Orders placed as the order form would, the driver played by the stand-in, and the app's poll. */
object Trips {
    /**
     * A getter over the test application, so each read gets the current one.
     */
    val app: ClientApplication get() = ApplicationProvider.getApplicationContext()

    /** A taxi order from ул. Ленина, 5 to the airport. */
    fun place(payment: String = "CASH"): String = runBlocking {
        // Returns the id from the server's answer; payment fills paymentMethod in the body, and
        // the tests pass "CASH" or "CARD".
        app.api.createOrder(
            """{"fromAddress":"Южногорск, ул. Ленина, 5","fromLat":44.9502,"fromLon":34.1089,""" +
                """"toAddress":"Южногорск, ул. Аэрофлотская, 1","toLat":45.0205,"toLon":33.9812,""" +
                """"tariff":"ECONOMY","serviceType":"TAXI","comment":"","note":"","stops":[],"paymentMethod":"$payment","urgent":false,"bonusAmount":0}""",
        ).id
    }

    /** Plays the driver up to [status]. */
    fun advance(id: String, status: String) {
        val server = StubServer.server
        // Calls advanceOrder until the stored status equals [status] exactly; the status is read
        // under the server lock, while the advance call runs outside it.
        while (synchronized(server.state) { server.state.orders[id]!!.status } != status) server.advanceOrder(id)
    }

    /**
     * The app's poll of its orders, until the screen shows what [until] waits for: a reload that the app
     * started before the test's change may answer last, and the 5-second poll does not run on the test's clock.
     */
    fun poll(rule: AndroidComposeTestRule<*, MainActivity>, until: () -> Boolean) {
        // Starting at 0 makes the first pass refresh at once.
        var last = 0L
        rule.waitUntil(8_000) {
            // Refreshes at most once a second while until() is checked on every pass: passes at 0,
            // 300 and 1100 ms refresh at 0 and 1100.
            if (System.currentTimeMillis() - last > 1_000) {
                last = System.currentTimeMillis()
                rule.activity.viewModel.refresh()
            }
            until()
        }
    }

    /** The next activity the app started with [action] (the permission requests of the start are skipped). */
    fun started(rule: AndroidComposeTestRule<*, MainActivity>, action: String): Intent? {
        // Takes intents from the activity's queue first, then the application's, and stops when
        // both are empty. Intents it passes over are consumed, so a later call will not see them.
        return generateSequence { shadowOf(rule.activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            .firstOrNull { it.action == action }
    }

    /**
     * Matches by substring and never throws, so it works inside waits.
     */
    fun shows(rule: AndroidComposeTestRule<*, MainActivity>, text: String) =
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
}

/** The active trip: status, driver, chat, reviews, edit, cancel, price raise, share, SOS, waiting and route. */
@RunWith(RobolectricTestRunner::class)
class TripTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(TripSession()).around(rule)
    private val server = StubServer.server
    private val viewModel get() = rule.activity.viewModel

    /**
     * Scrolls where it can, because trip screen buttons may sit below the fold.
     */
    private fun click(text: String) = rule.onNodeWithText(text).also { runCatching { it.performScrollTo() } }.performClick()

    @Test
    fun followsTheStatusAsTheDriverMovesIt() {
        val id = Trips.place()
        // A new order shows as searching for a driver.
        Trips.poll(rule) { Trips.shows(rule, "Ищем водителя") }
        // A running order opens the trip screen by itself.
        assertEquals("trip", viewModel.orderType)
        // On the map the banner names the trip and its status, and leads back to the trip.
        rule.runOnUiThread { viewModel.setOrderType("order") }
        val number = synchronized(server.state) { server.state.orders[id]!!.number }
        // The map banner names the order number and status, and its click is sent through
        // semantics.
        rule.onNodeWithText("Поездка #$number · ищем водителя").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals("trip", viewModel.orderType)
        // So does the trips button of the map's top bar.
        rule.runOnUiThread { viewModel.setOrderType("order") }
        rule.onNodeWithContentDescription("Поездки").performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        rule.waitForIdle()
        assertEquals("trip", viewModel.orderType)
        Trips.advance(id, "ARRIVING")
        // Each status change reaches the screen only after a reload.
        Trips.poll(rule) { Trips.shows(rule, "Водитель едет") }
        Trips.advance(id, "IN_PROGRESS")
        Trips.poll(rule) { Trips.shows(rule, "В пути") }
    }

    @Test
    fun showsTheDriverAndCarAndCallsTheDriver() {
        val id = Trips.place()
        // Assigning picks a driver on the server, so the test reads which one it got.
        Trips.advance(id, "ASSIGNED")
        // Waits for any of the seeded drivers' names, since the server decides which driver is
        // assigned.
        Trips.poll(rule) { Trips.shows(rule, "Алексей Смирнов") || Trips.shows(rule, "Сергей Коваленко") || Trips.shows(rule, "Дмитрий Ольшанский") }
        val driver = synchronized(server.state) { server.state.drivers[server.state.orders[id]!!.driverId]!! }
        // The car line joins colour, make and model with spaces.
        rule.onNodeWithText("${driver.color} ${driver.make} ${driver.model}").assertExists()
        rule.onNodeWithText(driver.plateNumber).assertExists()
        click("Позвонить")
        // Dialing needs no server call, so the intent is already started when the click returns.
        val dial = Trips.started(rule, Intent.ACTION_DIAL)!!
        assertEquals("tel:" + driver.phone, dial.dataString)
    }

    @Test
    fun chatsWithTheDriverAboutTheOrder() {
        val id = Trips.place()
        Trips.advance(id, "ASSIGNED")
        Trips.poll(rule) { Trips.shows(rule, "Написать") }
        click("Написать")
        // The chat's first load answers before the message goes, or it would replace the answer to it.
        rule.waitUntil(5_000) { viewModel.orderChat.value != null }
        rule.onNodeWithText("Напишите сообщение…").performTextInput("Я у второго подъезда")
        click("Отправить")
        // The driver's automatic answer shows that the message reached the server.
        rule.waitUntil(5_000) { Trips.shows(rule, "Понял, спасибо!") }
        rule.onNodeWithText("Я у второго подъезда").assertExists()
        // The order's chat on the server holds exactly the sent message and its answer.
        assertEquals(2, synchronized(server.state) { server.state.chats[id]!!.size })
        // The sent draft is emptied, so the next message is typed afresh.
        rule.waitUntil(5_000) { viewModel.orderChatText.value.isEmpty() }
        rule.onNodeWithText("Напишите сообщение…").performTextInput("Выхожу")
        click("Отправить")
        // The second message gets a different automatic answer.
        rule.waitUntil(5_000) { Trips.shows(rule, "Хорошо, уже еду.") }
    }

    @Test
    fun showsTheDriversReviews() {
        val id = Trips.place()
        Trips.advance(id, "ASSIGNED")
        // Driver and reviews are read together under the lock, so they come from the same state.
        val (driver, reviews) = synchronized(server.state) {
            val d = server.state.drivers[server.state.orders[id]!!.driverId]!!
            d to server.state.reviews.filter { it.driverId == d.id }
        }
        Trips.poll(rule) { Trips.shows(rule, driver.name) }
        click(driver.name)
        // The count covers every review, but only those with text are listed.
        rule.waitUntil(5_000) { Trips.shows(rule, "Оценок: ${reviews.size} · показаны отзывы с текстом") }
        rule.onNodeWithText("Отзывы о водителе").assertExists()
        // Blank reviews are skipped, since they have no text to show.
        reviews.filter { it.text.isNotBlank() }.forEach { rule.onNodeWithText(it.text).assertExists() }
    }

    @Test
    fun editsASearchingOrderInTheForm() {
        val id = Trips.place()
        Trips.poll(rule) { Trips.shows(rule, "Изменить") }
        click("Изменить")
        // Editing reopens the order form with the order's data.
        assertEquals("order", viewModel.orderType)
        assertEquals(id, viewModel.editedOrderIdState.value)
        // The form fields hold the addresses without the leading city part that the order body
        // has.
        assertEquals("ул. Ленина, 5", viewModel.fromAddress)
        assertEquals("ул. Аэрофлотская, 1", viewModel.toAddress)
        rule.onNodeWithText("Сохранить изменения").assertExists()
        click("Отменить изменение")
        // Abandoning the edit returns to the trip and forgets the edited order id.
        assertEquals("trip", viewModel.orderType)
        assertEquals(null, viewModel.editedOrderIdState.value)
    }

    @Test
    fun cancelsWithAReason() {
        val id = Trips.place()
        Trips.poll(rule) { Trips.shows(rule, "Отменить заказ") }
        click("Отменить заказ")
        rule.onNodeWithText("Почему отменяете?").assertExists()
        rule.onNodeWithText("Комментарий (необязательно)").performTextInput("Планы изменились")
        // Confirms the cancel with the typed reason.
        click("Отменить")
        rule.waitUntil(5_000) { Trips.shows(rule, "Заказ отменён.") }
        click("Понятно")
        // Dismissing the message clears it to an empty string.
        assertEquals("", viewModel.toastMessage.value)
        synchronized(server.state) {
            assertEquals("CANCELLED", server.state.orders[id]!!.status)
            // The optional comment reaches the server as the cancel reason.
            assertEquals("Планы изменились", server.state.orders[id]!!.cancelReason)
        }
    }

    @Test
    fun raisesThePriceWhileSearching() {
        val id = Trips.place()
        // The current price, which the raise adds to.
        val price = synchronized(server.state) { server.state.orders[id]!!.price }
        Trips.poll(rule) { Trips.shows(rule, "Повысить цену") }
        click("Повысить цену")
        click("+100 ₽")
        // The confirm button names the new total: a price of 500 with +100 reads "Поднять до 600
        // ₽".
        click("Поднять до ${price + 100} ₽")
        rule.waitUntil(5_000) { synchronized(server.state) { server.state.orders[id]!!.price } == price + 100 }
    }

    @Test
    fun sharesALiveTripLink() {
        val id = Trips.place()
        Trips.poll(rule) { Trips.shows(rule, "Поделиться") }
        click("Поделиться")
        var chooser: Intent? = null
        rule.waitUntil(5_000) { chooser = chooser ?: Trips.started(rule, Intent.ACTION_CHOOSER); chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val token = synchronized(server.state) { server.state.orders[id]!!.shareToken }
        // The shared text ends with the live link path built from the order's share token.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/share/$token"))
    }

    @Test
    fun sendsSosWithTheLocation() {
        // Location permission, an enabled GPS provider and a last known position let the app
        // attach coordinates to the SOS.
        shadowOf(Trips.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(Trips.app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 44.95; longitude = 34.1; time = 1 })
        val id = Trips.place()
        // SOS is offered once the trip is under way.
        Trips.advance(id, "IN_PROGRESS")
        Trips.poll(rule) { Trips.shows(rule, "SOS") }
        click("SOS")
        rule.onNodeWithText("Вызвать помощь?").assertExists()
        click("Отправить SOS")
        // Waits until sending has finished and the server has logged an entry that mentions this
        // order.
        rule.waitUntil(5_000) { !viewModel.sosSending.value && synchronized(server.state) { server.state.sosLog.any { id in it } } }
        // The logged entry after the first ": " gives the quoted order id and the location set
        // above.
        assertEquals("\"$id\" at 44.95,34.1", synchronized(server.state) { server.state.sosLog.last() }.substringAfter(": "))
    }

    @Test
    fun countsThePaidWaitingAndDrawsTheTripRoute() {
        val id = Trips.place()
        // Waits until the route has at least a start and an end point.
        Trips.poll(rule) { viewModel.getRoutePoints().value.size >= 2 }
        val route = viewModel.getRoutePoints().value
        // The route starts at the pickup latitude and ends at the destination latitude of the
        // placed order.
        assertEquals(44.9502, route.first().latitude, 1e-6)
        assertEquals(45.0205, route.last().latitude, 1e-6)
        Trips.advance(id, "WAITING")
        // The paid waiting counter starts at 0:00 when the driver is waiting.
        Trips.poll(rule) { Trips.shows(rule, "Ожидание 0:00") }
        // The counter follows the Compose test clock, so three seconds on it show 0:03.
        rule.mainClock.advanceTimeBy(3_000)
        rule.waitUntil(2_000) { Trips.shows(rule, "Ожидание 0:03") }
    }

    @Test
    fun theRaiseTakesDigitsOnlyUpTo5000() {
        Trips.place()
        Trips.poll(rule) { Trips.shows(rule, "Повысить цену") }
        click("Повысить цену")
        // Non-digits are dropped and the field keeps at most five digits, so "12a34567" becomes
        // "12345".
        rule.onNodeWithText("Своя сумма, ₽").performTextInput("12a34567")
        rule.onNodeWithText("12345").assertExists()
        // 12345 is above the 5000 limit, so the raise cannot be confirmed.
        rule.onNode(hasText("Поднять до", substring = true)).assertIsNotEnabled()
        // A preset replaces the custom sum and makes the raise valid again.
        rule.onNodeWithText("+50 ₽").performClick()
        rule.onNode(hasText("Поднять до", substring = true)).assertIsEnabled()
    }

    @Test
    fun theCancelSaysWhereTheMoneyWent() {
        // Bonuses spent on the order come back at once.
        val withBonus = Trips.place()
        // Bonuses are set on the server's copy of the order only.
        synchronized(server.state) { server.state.orders[withBonus]!!.bonusAmount = 100 }
        Trips.poll(rule) { Trips.shows(rule, "Отменить заказ") }
        click("Отменить заказ")
        click("Отменить")
        rule.waitUntil(5_000) { viewModel.toastMessage.value == "Заказ отменён. Деньги вернулись на карту." }
        // A paid order's card refund takes a day.
        val paid = Trips.place("CARD")
        // Marked paid on the server, so the cancel answer reports a card refund in progress.
        synchronized(server.state) { server.state.orders[paid]!!.paymentStatus = "PAID" }
        Trips.poll(rule) { Trips.shows(rule, "Отменить заказ") }
        click("Отменить заказ")
        click("Отменить")
        rule.waitUntil(5_000) { viewModel.toastMessage.value == "Заказ отменён. Возврат денег в обработке — вернутся в течение суток." }
        // An order cancelled meanwhile: the server's answer is shown.
        val gone = Trips.place()
        Trips.poll(rule) { Trips.shows(rule, "Отменить заказ") }
        // Cancelled on the server while the app still offers the cancel.
        synchronized(server.state) { server.state.orders[gone]!!.status = "CANCELLED" }
        click("Отменить заказ")
        click("Отменить")
        // The refusal comes back from the server and is shown as the error.
        rule.waitUntil(5_000) { viewModel.errorMessage == "Заказ уже отменён" }
    }
}
