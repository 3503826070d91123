/*
 * Drives MainActivity under Robolectric through what follows a completed trip: rating, postponing
 * it, card payment and receipts. Each test places an order through Trips and moves it on the
 * shared RideServer state. It then reloads the app's orders until the screen catches up. Server
 * state is always read or changed inside synchronized(server.state), and results are checked
 * against that state, the view model and the intents the app started. completedTrip leaves the
 * rating dialog open, and cardTripToPay builds on it by rating a card trip until the payment block
 * shows.
 */
package ru.allelin.client

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.compose.ui.test.hasText
import androidx.core.content.FileProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After the trip: the rating, its postponement and reminder, the card payment and the receipts. */
@RunWith(RobolectricTestRunner::class)
class RatingPaymentTest {
    /**
     * Not a rule on its own: it runs only inside the chain below, so the activity launches after
     * the session is prepared.
     */
    private val rule = createAndroidComposeRule<MainActivity>()
    /**
     * TripSession is the outer rule. Its sign-in and cleanup run before the activity launches, and
     * its cancel of running orders runs after the activity is torn down.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(TripSession()).around(rule)
    /**
     * Started lazily once per JVM and shared by every test, so orders, reviews and notifications
     * of earlier tests stay in its state.
     */
    private val server = StubServer.server
    /**
     * A getter, so the view model is looked up on the current activity each time it is read.
     */
    private val viewModel get() = rule.activity.viewModel

    /**
     * performScrollTo throws for a node outside a scrollable container; runCatching swallows that
     * so the click still happens.
     */
    private fun click(text: String) = rule.onNodeWithText(text).also { runCatching { it.performScrollTo() } }.performClick()

    /** An order the app followed while it ran, completed by the driver; the rating dialog is open. */
    private fun completedTrip(payment: String = "CASH"): String {
        // Placed through the app's API, not the form, so only the later poll makes the app aware
        // of it.
        val id = Trips.place(payment)
        // The app must see the order while it is running before it is completed, so the test waits
        // for the searching status first.
        Trips.poll(rule) { Trips.shows(rule, "Ищем водителя") }
        // Steps the server until the order reads COMPLETED.
        Trips.advance(id, "COMPLETED")
        // The dialog title carries the order id, while notifications use the order number.
        Trips.poll(rule) { Trips.shows(rule, "Оцените поездку #$id") }
        return id
    }

    /**
     * Yields null while no active notification has this tag, which lets waitUntil poll for its
     * arrival.
     */
    private fun notification(tag: String) = shadowOf(Trips.app.getSystemService(NotificationManager::class.java))
        .activeNotifications.firstOrNull { it.tag == tag }?.notification

    @Test
    fun ratesWithStarsTagsAndAComment() {
        val id = completedTrip()
        // Picks the fifth star through its content description.
        rule.onNodeWithContentDescription("5 из 5").performClick()
        click("Вежливый")
        click("Чистая машина")
        rule.onNodeWithText("Комментарий (необязательно)").performTextInput("Спасибо!")
        click("Отправить")
        // Submission is asynchronous, so the test waits for the rating to land on the server's
        // order.
        rule.waitUntil(5_000) { synchronized(server.state) { server.state.orders[id]!!.rating } == 5 }
        // single fails if the order got more than one review, so a repeated submission would also
        // fail here.
        val review = synchronized(server.state) { server.state.reviews.single { it.orderId == id } }
        // The chosen chips reach the server as these codes, in this order.
        assertEquals(listOf("polite", "clean"), review.tags)
        assertEquals("Спасибо!", review.text)
        // The dialog closes only after the server accepted the rating.
        rule.waitUntil(5_000) { !Trips.shows(rule, "Оцените поездку") }
    }

    @Test
    fun postponesTheRatingAndRemindsLater() {
        val id = completedTrip()
        // The postponement text names the order number, not its id.
        val number = synchronized(server.state) { server.state.orders[id]!!.number }
        click("Не сейчас")
        // The postponement notification is posted by the click itself, tagged with the order id.
        assertEquals("Напомним через 20 минут · поездка #$number", notification("rate-$id")!!.extras.getString("android.text"))
        rule.waitUntil(2_000) { !Trips.shows(rule, "Оцените поездку") }
        // 20 minutes later, with the screen off, the reminder comes and the rating is asked again.
        shadowOf(Trips.app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        // Backdates the postponement to 21 minutes ago, past the 20 minutes the notification
        // promised, without waiting real time.
        viewModel.postponedRatings.value = mapOf(id to System.currentTimeMillis() - 21 * 60_000L)
        // Moves both the Compose clock and the main looper 31 seconds on, so work scheduled on
        // either of them runs now.
        rule.mainClock.advanceTimeBy(31_000)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS)
        rule.waitUntil(5_000) { notification("rate-reminder") != null }
        // The reminder is a separate notification with its own tag.
        assertEquals("Оцените поездку", notification("rate-reminder")!!.extras.getString("android.title"))
        rule.waitUntil(5_000) { Trips.shows(rule, "Оцените поездку #$id") }
    }

    @Test
    fun lowRatingsOfferComplaintsAndAFailedRatingIsShown() {
        val id = completedTrip()
        // Two stars make the dialog offer complaint tags instead of the positive ones.
        rule.onNodeWithContentDescription("2 из 5").performClick()
        rule.onNodeWithText("Опоздал").assertExists()
        rule.onNodeWithText("Вежливый").assertDoesNotExist()
        // The server refuses the rating (the trip is not completed there): its answer is shown.
        synchronized(server.state) { server.state.orders[id]!!.status = "IN_PROGRESS" }
        click("Отправить")
        // The message comes from the server's refusal, not from a check in the app.
        rule.waitUntil(5_000) { viewModel.errorMessage == "Оценить можно только завершённую поездку" }
        Trips.shows(rule, "Оценить можно только завершённую поездку")
    }

    /** A completed card trip, rated: the trip screen shows its payment. */
    private fun cardTripToPay(): String {
        // Paid by card, so after rating the trip screen shows a payment block.
        val id = completedTrip("CARD")
        rule.onNodeWithContentDescription("5 из 5").performClick()
        click("Отправить")
        rule.waitUntil(5_000) { Trips.shows(rule, "Оплата поездки") }
        // The reload that follows the rating has come back, so it cannot land over what the test does next.
        rule.waitUntil(5_000) { viewModel.orders.any { it.id == id && it.rating != null } }
        return id
    }

    @Test
    fun paysByCardAndChecksThePaymentStatus() {
        val id = cardTripToPay()
        // A new card trip starts unpaid.
        rule.onNodeWithText("Ожидает оплаты").assertExists()
        // Matched by substring, since the button text carries more than these words.
        rule.onNode(hasText("Оплатить картой", substring = true)).performClick()
        var page: Intent? = null
        // started() consumes the queues it reads, so the first intent found is kept and later
        // polls stop looking.
        rule.waitUntil(5_000) { page = page ?: Trips.started(rule, Intent.ACTION_VIEW); page != null }
        val paymentId = synchronized(server.state) { server.state.orders[id]!!.paymentId }
        // The browser opens the server's payment page for this order's paymentId; substringAfter
        // leaves whatever base path precedes the API prefix unchecked.
        assertEquals("/__stub/pay/$paymentId", page!!.data!!.path!!.substringAfter("/api/v1"))
        // Paid on the payment service's page; the app learns it when the status is checked.
        synchronized(server.state) { server.state.orders[id]!!.paymentStatus = "PAID" }
        click("Проверить статус оплаты")
        rule.waitUntil(5_000) { Trips.shows(rule, "Оплачено") }
        // Once paid, the pay button is gone while the trip screen stays.
        rule.onNode(hasText("Оплатить картой", substring = true)).assertDoesNotExist()
        rule.onNodeWithText("Поездка").assertExists()
    }

    @Test
    fun aTripPaidMeanwhileAnswersThePayButton() {
        val id = cardTripToPay()
        // Paid on the server before the tap, so the app's payment request gets the server's
        // refusal.
        synchronized(server.state) { server.state.orders[id]!!.paymentStatus = "PAID" }
        rule.onNode(hasText("Оплатить картой", substring = true)).performClick()
        rule.waitUntil(5_000) { Trips.shows(rule, "Заказ уже оплачен") }
    }

    @Test
    fun downloadsAndSharesThePdfReceipt() {
        val id = cardTripToPay()
        // The receipt file name is built from the order number.
        val number = synchronized(server.state) { server.state.orders[id]!!.number }
        // FileProvider keeps the roots it read first in a static cache; an earlier test of this JVM
        // had another cache directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        click("Чек PDF")
        var chooser: Intent? = null
        rule.waitUntil(5_000) { chooser = chooser ?: Trips.started(rule, Intent.ACTION_CHOOSER); chooser != null }
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The URI must come from the app's FileProvider authority for other apps to read the file.
        assertEquals("ru.allelin.client.fileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith("chek-zakaz-$number.pdf"))
        val file = java.io.File(viewModel.appContext().cacheDir, "chek-zakaz-$number.pdf")
        // The file in the cache directory starts with the PDF signature bytes.
        assertEquals("%PDF", file.readBytes().copyOf(4).toString(Charsets.US_ASCII))
        // The server has no receipt for an unfinished trip: its answer shows under the button.
        synchronized(server.state) { server.state.orders[id]!!.status = "IN_PROGRESS" }
        click("Чек PDF")
        rule.waitUntil(5_000) { Trips.shows(rule, "Чек будет доступен после завершения поездки") }
    }

    @Test
    fun sharesATextReceiptThroughTheChooser() {
        val id = cardTripToPay()
        val number = synchronized(server.state) { server.state.orders[id]!!.number }
        click("Квитанция")
        // The receipt dialog title uses the order id.
        rule.onNodeWithText("Квитанция #$id").assertExists()
        click("Отправить")
        // No waiting: the text receipt needs no server call, so the chooser is already started
        // when the click returns.
        val chooser = Trips.started(rule, Intent.ACTION_CHOOSER)!!
        assertEquals("Отправить квитанцию", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text opens with the receipt line naming the order number.
        assertTrue(text.startsWith("Demo Rides · квитанция #$number\n"))
        // The payment method and both addresses each take their own line, in this order.
        assertTrue(text.contains("Безнал\nОткуда: Южногорск, ул. Ленина, 5\nКуда: Южногорск, ул. Аэрофлотская, 1"))
        // Sharing closes the receipt dialog.
        rule.waitUntil(2_000) { !Trips.shows(rule, "Квитанция #$id") }
    }
}
