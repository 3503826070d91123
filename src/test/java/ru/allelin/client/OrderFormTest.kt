package ru.allelin.client

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.main.MainActivity
import app.ui.TimeSlotValidator
import com.yandex.mapkit.mapview.MapView
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.allelin.core.Place

/** The map and the order form: addresses, stops, services, options, quote, time, payment, placing. */
@RunWith(RobolectricTestRunner::class)
class OrderFormTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    private val location = object : ExternalResource() {
        // The user stands at the railway station of the stand-in server's address list.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val manager = app.getSystemService(LocationManager::class.java)
            shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 44.9366; longitude = 34.1099; time = System.currentTimeMillis()
            })
        }
    }
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(SignedIn()).around(location).around(rule)
    private val server = StubServer.server
    private val viewModel get() = rule.activity.viewModel

    private fun settle(what: String, until: () -> Boolean) = try {
        // The app's debounces run on the main looper's clock, which advances only when idled.
        rule.waitUntil(5_000) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); until() }
    } catch (e: Throwable) {
        throw AssertionError("$what: error '${viewModel.error}', from '${viewModel.fromAddress}', to '${viewModel.toAddress}'", e)
    }

    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /** Types into the address field [label] and takes the suggestion containing [pick]. */
    private fun pickAddress(label: String, query: String, pick: String) {
        rule.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performClick().performTextInput(query)
        settle("suggestions for $query") { rule.onAllNodesWithText(pick, substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(pick, substring = true)[0].performScrollTo().performClick()
    }

    private fun routeQuoted() = settle("quote") { viewModel.priceMin.value != null && !viewModel.routeRequested.value }

    private fun mapView(view: View = rule.activity.window.decorView): MapView? =
        view as? MapView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { mapView(group.getChildAt(it)) } }

    @Test
    fun typedAddressesArePricedSwappedAndOrdered() {
        settle("pickup from the location") { viewModel.fromPlace != null }
        pickAddress("Куда", "Универ", "Академический")
        routeQuoted()
        assertTrue(viewModel.routePoints.value.size >= 2)
        rule.onNodeWithText("Эконом", substring = true).assertExists()
        val to = viewModel.toPlace!!
        rule.onNodeWithContentDescription("Поменять местами").performScrollTo().performClick()
        assertEquals(to, viewModel.fromPlace)
        routeQuoted()
        click("Заказать")
        settle("order placed") { viewModel.orderType == "trip" }
        val order = server.state.orders.values.last()
        assertTrue(order.fromAddress.contains("Академический"))
        assertEquals("CASH", order.paymentMethod)
    }
}

/** Starts the test with the seeded passenger's session. */
class SignedIn : ExternalResource() {
    override fun before() {
        StubServer.server
        val app = ApplicationProvider.getApplicationContext<ClientApplication>()
        kotlinx.coroutines.runBlocking { app.api.login("/auth/client/login", "79990000000", "password1") }
    }
}
