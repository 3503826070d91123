/*
 * Exercises the order sheet over the map in MainActivity: address search and suggestions, map taps
 * and camera drags, stops, services, options, scheduling, payment and placing the order. Each
 * placed order is then looked up in the server state. The rule chain clears stored data, sets up a
 * NewPassenger, grants location with a last known GPS fix, and launches the activity last. Waits
 * go through settle, which also advances the main looper, so debounced searches and quotes get to
 * run. The map view and its objects are reached through the view tree and reflection, because they
 * lie outside Compose semantics. Trips places orders, polls and reads started intents.
 */
package ru.allelin.client

import android.Manifest
import android.app.Application
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import app.main.MainActivity
import app.map.OrderUtils
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.allelin.core.Place

/** The map and the order form: addresses, stops, services, options, quote, time, payment, placing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrderFormTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Supplies the account whose orders order() looks up on the server.
     */
    private val passenger = NewPassenger()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val location = object : ExternalResource() {
        // The user stands at the railway station of the stand-in server's address list.
        override fun before() {
            // Location is granted and switched on before launch, so the first pickup comes from
            // this fix.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
            place(44.9366, 34.1099)
        }
    }
    /**
     * Clear data, then the passenger, then the location, and the activity last, so it starts with
     * all of them in place.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(passenger).around(location).around(rule)
    private val server = StubServer.server
    private val viewModel get() = rule.activity.viewModel

    /**
     * A null latitude removes the last known fix, and the longitude is then unused. A fix is
     * stamped with the current time.
     */
    private fun place(lat: Double?, lng: Double = 0.0) =
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            lat?.let { Location(LocationManager.GPS_PROVIDER).apply { latitude = it; longitude = lng; time = System.currentTimeMillis() } })

    private fun settle(what: String, until: () -> Boolean) = try {
        // The app's debounces run on the main looper's clock, which advances only when idled.
        rule.waitUntil(5_000) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); until() }
    } catch (e: Throwable) {
        // A timeout is rethrown with the error, both addresses, the coordinates and the screen
        // type, to show where the flow stopped.
        throw AssertionError("$what: error '${viewModel.error}', from '${viewModel.fromAddress}', to '${viewModel.toAddress}', at ${viewModel.latitude},${viewModel.longitude} ${viewModel.orderType}", e)
    }

    /**
     * Scrolling fails for nodes outside a scrollable container, so its failure is ignored and the
     * click still happens.
     */
    private fun click(text: String) = rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    /** The map's own buttons lie under the raised sheet: they are pressed through their click action. */
    private fun press(description: String) = rule.onNodeWithContentDescription(description).performSemanticsAction(SemanticsActions.OnClick)
    /**
     * True when any node contains the text as a substring.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Types into the address field [label] and takes the suggestion containing [pick]. */
    private fun pickAddress(label: String, query: String, pick: String) {
        // The click focuses the field, and replacement puts the query in place of its current
        // text.
        rule.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performClick().performTextReplacement(query)
        settle("suggestions for $query") { shows(pick) }
        // The first matching suggestion is taken, even if the text appears more than once.
        rule.onAllNodesWithText(pick, substring = true)[0].performScrollTo().performClick()
    }

    /**
     * A quote counts as done once a minimum price exists and no route request is still running.
     */
    private fun routeQuoted() = settle("quote") { viewModel.priceMin.value != null && !viewModel.routeRequested.value }

    /** Pickup from the location, the university as the destination, and its quote. */
    private fun route() {
        settle("pickup from the location") { viewModel.fromPlace != null }
        pickAddress("Куда", "Универ", "Академический")
        routeQuoted()
    }

    private fun order(): stubs.server.RideOrder? =
        synchronized(server.state) { server.state.orders.values.lastOrNull { it.accountId == passenger.account.id } }

    private fun mapView(view: View = rule.activity.window.decorView): MapView? =
        view as? MapView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { mapView(group.getChildAt(it)) } }

    private fun children(collection: MapObjectCollection): List<MapObject> =
        MapObjectCollection::class.java.getDeclaredMethod("children").apply { isAccessible = true }.invoke(collection) as List<MapObject>

    /** A finger on the map from (x, y) moved by (dx, dy): a tap when it does not move. */
    private fun touch(x: Float, y: Float, dx: Float = 0f, dy: Float = 0f) = rule.runOnUiThread {
        // Runs on the UI thread because the events go straight to the map view.
        val map = mapView()!!
        val t = SystemClock.uptimeMillis()
        // Down at the start point, moves at half and at full distance, then up at the end. With dx
        // and dy at zero all four land on one point, which is a tap; dx = -300 moves through x -
        // 150 to x - 300.
        val events = listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)
        // Every event shares the down time t and is stamped t + 10, with no meta state.
        for ((action, part) in events) map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, action, x + dx * part, y + dy * part, 0))
    }

    /** The map's button comes first (on a phone as tall as this one), then those of the pickup and destination fields. */
    private fun locationButton(index: Int) = rule.onAllNodesWithContentDescription("Моё местоположение")[index]

    @Test
    fun typedAddressesArePricedShownOnTheMapSwappedAndOrdered() {
        settle("pickup from the location") { viewModel.fromPlace != null }
        assertTrue(viewModel.fromAddress.contains("Вокзальная"))
        pickAddress("Куда", "Универ", "Академический")
        routeQuoted()
        // A route has at least its start and end points.
        assertTrue(viewModel.routePoints.value.size >= 2)
        rule.onNodeWithText("Эконом", substring = true).assertExists()
        // The map: the A and Б pins, the route line and the user's location.
        rule.waitForIdle()
        val window = mapView()!!.mapWindow
        val objects = children(window.map.mapObjects)
        assertEquals(2, objects.count { it is PlacemarkMapObject })
        assertEquals(1, objects.count { it is PolylineMapObject })
        // The single object in the user-location layer must be visible.
        assertTrue(children(window.userLocationObjects()).single().isVisible)
        val to = viewModel.toPlace!!
        rule.onNodeWithContentDescription("Поменять местами").performScrollTo().performClick()
        // After the swap the old destination is the pickup, and a new quote is awaited before
        // ordering.
        assertEquals(to, viewModel.fromPlace)
        routeQuoted()
        click("Заказать")
        settle("order placed") { viewModel.orderType == "trip" }
        val order = order()!!
        assertTrue(order.fromAddress.contains("Академический"))
        // Cash is the payment method when none was chosen.
        assertEquals("CASH", order.paymentMethod)
    }

    @Test
    fun aFieldsLocationThenTheMovedMapPicksTheAddressInNightMode() {
        route()
        // Index 2 is the destination field's button, following the order given for locationButton.
        locationButton(2).performScrollTo().performClick()
        rule.onNodeWithText("Куда ехать").assertExists()
        rule.onNodeWithContentDescription("Точка назначения").assertExists()
        settle("address under the centre") { viewModel.pickedAddress.value.isNotBlank() }
        val first = viewModel.pickedAddress.value
        val map = mapView()!!
        // A drag of 300 px to the left moves the camera, so the address under the centre has to
        // change.
        touch(map.width / 2f, map.height / 2f, dx = -300f)
        settle("address after the camera moved") { viewModel.pickedAddress.value.isNotBlank() && viewModel.pickedAddress.value != first }
        click("Здесь")
        assertEquals(viewModel.pickedAddress.value, viewModel.toAddress)
        // Pickup and destination longitudes must differ by more than 1e-4 degrees.
        assertNotEquals(viewModel.fromPlace!!.lng, viewModel.toPlace!!.lng, 1e-4)
        routeQuoted()
        // The sheet that comes back leaves the route alone: a tap on the map still moves the pickup,
        // and so does the camera where it stops.
        val pickup = viewModel.fromPlace
        // A tap 250 px right of and 250 px above the centre.
        touch(map.width / 2f + 250f, map.height / 2f - 250f)
        settle("pickup at the tap after the pick") { viewModel.fromPlace != pickup }
        val tapped = viewModel.fromPlace
        // A 300 px downward drag from the centre; where the camera stops becomes the pickup.
        touch(map.width / 2f, map.height / 2f, dy = 300f)
        settle("pickup where the camera stops") { viewModel.fromPlace != tapped }
        // Night mode is the map's own.
        rule.runOnUiThread { viewModel.mapMode.intValue = 2 }
        rule.waitForIdle()
        assertTrue(mapView()!!.mapWindow.map.isNightModeEnabled)
    }

    @Test
    fun aTapOnTheMapSetsThePickupOrWhileEditingTheDestination() {
        settle("pickup from the location") { viewModel.fromPlace != null }
        val before = viewModel.fromPlace!!
        val map = mapView()!!
        // The tap is right of centre, so the new pickup's longitude must be larger than the old
        // one.
        touch(map.width / 2f + 250f, map.height / 2f - 250f)
        settle("pickup at the tap") { viewModel.fromPlace != null && viewModel.fromPlace != before }
        assertTrue(viewModel.fromPlace!!.lng > before.lng)
        // Editing the addresses, a tap sets the destination that is still missing.
        rule.onNode(hasSetTextAction() and hasText("Куда")).performScrollTo().performClick()
        touch(map.width / 2f - 250f, map.height / 2f + 250f)
        settle("destination at the tap") { viewModel.toPlace != null }
        // This tap is left of centre, so the destination lies west of the first pickup.
        assertTrue(viewModel.toPlace!!.lng < before.lng)
        routeQuoted()
    }

    @Test
    fun myLocationAsksForThePermissionThenCentresOrSaysThereIsNoFix() {
        settle("pickup from the location") { viewModel.fromPlace != null }
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The map is moved off the fix, so a later recentring shows in the latitude.
        rule.runOnUiThread { viewModel.setLatitude(44.95); viewModel.setLongitude(34.10) }
        // The count is kept to show that asking for the permission alone moves nothing.
        val moves = viewModel.routeRequestCount.intValue
        locationButton(0).performSemanticsAction(SemanticsActions.OnClick)
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        assertEquals(moves, viewModel.routeRequestCount.intValue)
        // Granted in the system dialog: back in the app, the map centres on the user.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Leaving and resuming the activity is what makes the app act on the newly granted
        // permission.
        rule.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        settle("centred") { viewModel.routeRequestCount.intValue > moves }
        // The latitude is back on the granted fix.
        assertEquals(44.9366, viewModel.latitude, 1e-6)
        // No fix: the user is told.
        place(null)
        locationButton(0).performSemanticsAction(SemanticsActions.OnClick)
        assertEquals("Геолокация недоступна — включите GPS или укажите адрес вручную", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stopsAreAddedUpToFiveAndRemoved() {
        route()
        repeat(5) { n ->
            click(if (n == 0) "Добавить остановку" else "Остановок: $n")
            rule.onNode(hasSetTextAction() and hasText("Заехать", substring = true)).performClick().performTextInput("Ленина")
            settle("stop suggestions") { viewModel.stopSuggestions.value.isNotEmpty() && shows("ул. Ленина, 5") }
            // The last matching suggestion is taken, since stops already added carry the same
            // text.
            rule.onAllNodesWithText("ул. Ленина, 5", substring = true).let { it[it.fetchSemanticsNodes().size - 1] }.performScrollTo().performClick()
            settle("stop ${n + 1}") { viewModel.stops().size == n + 1 }
        }
        // The sixth is refused: the row is gone and the form's own check holds.
        assertTrue(rule.onAllNodesWithText("Заехать по пути").fetchSemanticsNodes().isEmpty())
        // A sixth addStop is ignored, so the count stays at 5.
        rule.runOnUiThread { viewModel.addStop(viewModel.fromPlace!!) }
        assertEquals(5, viewModel.stops().size)
        routeQuoted()
        rule.onAllNodesWithContentDescription("Убрать остановку")[0].performScrollTo().performClick()
        assertEquals(4, viewModel.stops().size)
        routeQuoted()
        // A stop whose name holds quotes is priced too.
        val fourStops = viewModel.priceMin.value
        rule.runOnUiThread { viewModel.addStop(Place(44.95, 34.1, "ЖК \"Север\"")) }
        // The quoted name must still give a new quote: the price differs from the four-stop one.
        settle("quote with a quoted stop") { viewModel.priceMin.value != fourStops && !viewModel.routeRequested.value }
        click("Заказать")
        settle("order placed") { viewModel.orderType == "trip" }
        // Four chosen stops plus the quoted one reach the server as five stops.
        assertEquals(5, order()!!.stops.size)
    }

    @Test
    fun aServiceAsksForItsDetailsBeforeTheOrder() {
        route()
        click("Услуга")
        click("Курьер")
        assertEquals("COURIER", viewModel.serviceType)
        routeQuoted()
        click("Заказать курьера")
        // Without details of at least 3 characters the order is refused, and nothing reaches the
        // server.
        settle("details asked") { viewModel.error == "Укажите детали услуги (минимум 3 символа)" }
        assertEquals(null, order())
        rule.onNode(hasSetTextAction() and hasText("Что везти")).performScrollTo().performTextInput("Документы")
        rule.onNode(hasSetTextAction() and hasText("Комментарий")).performScrollTo().performTextInput("Позвонить у двери")
        // A click on the size Средний must turn it to Большой, which the order then carries as
        // LARGE.
        click("Средний")
        rule.onNodeWithText("Большой").assertExists()
        click("Заказать курьера")
        settle("order placed") { viewModel.orderType == "trip" }
        val order = order()!!
        assertEquals("COURIER", order.serviceType)
        assertTrue(listOf("Документы", "LARGE", "Позвонить у двери").all { it in order.details.toString() })
    }

    @Test
    fun aShoppingTotalIsTheDeliveryAndTheGoods() {
        route()
        click("Услуга")
        click("Купим и привезём")
        rule.onNode(hasSetTextAction() and hasText("Бюджет на товары, ₽")).performScrollTo().performTextInput("800")
        routeQuoted()
        settle("the total's breakdown") { shows("+ товары 800 ₽") }
        // The delivery fee is the chosen tariff's price, or the minimum price when the tariff has
        // none. With a fee of 350 the shown total is formatRubles(1150).
        val fee = (viewModel.tariffsMap[viewModel.selectedTariff] ?: viewModel.priceMin.value!!).toLong()
        rule.onNodeWithText(OrderUtils.formatRubles(fee + 800)).assertExists()
    }

    @Test
    fun optionsTariffAndPaymentGoWithTheOrder() {
        // The balance is set under the lock, and loadProfile re-reads it so bonuses can be
        // offered.
        synchronized(server.state) { passenger.account.balance = 300 }
        rule.runOnUiThread { viewModel.loadProfile() }
        route()
        val economy = viewModel.priceMin.value!!
        // The urgent pickup option is switched on, and the new quote must cost more than economy.
        click("Обычная подача")
        rule.onNodeWithText("Включено — приоритет в поиске").assertExists()
        routeQuoted()
        assertTrue(viewModel.priceMin.value!! > economy)
        click("Подъезд / ориентир")
        rule.onNode(hasSetTextAction() and hasText("Например: 3 подъезд", substring = true)).performTextInput("3 подъезд")
        click("Комментарий водителю")
        rule.onNode(hasSetTextAction() and hasText("Например: поеду с тросом", substring = true)).performTextInput("С ребёнком")
        rule.onNodeWithText("Комфорт").performScrollTo().performClick()
        click("Оплата")
        click("Картой в приложении")
        settle("bonuses offered") { shows("Списать бонусы") }
        click("Списать бонусы")
        click("Готово")
        rule.onNodeWithText("Картой в приложении · бонусы").assertExists()
        click("Заказать")
        settle("order placed") { viewModel.orderType == "trip" }
        val order = order()!!
        assertTrue(order.urgent)
        assertEquals("3 подъезд", order.comment)
        assertEquals("С ребёнком", order.note)
        assertEquals("COMFORT", order.tariff)
        assertEquals("CARD", order.paymentMethod)
        // The bonus spent is at least 1 and at most the 300 of the balance.
        assertTrue(order.bonusAmount in 1..300)
    }

    @Test
    fun thePickupTimeIsScheduledOnlyFrom20MinutesAheadAndReset() {
        settle("pickup from the location") { viewModel.fromPlace != null }
        click("Подача")
        // The second node reading Подача opens the date picker.
        rule.onAllNodesWithText("Подача")[1].performScrollTo().performClick()
        // Today at the current time is too soon.
        var dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Confirming today's date and then the time picker's OK keeps the current time, which is
        // less than 20 minutes ahead.
        rule.runOnUiThread { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        click("OK")
        assertEquals("Предварительный заказ — минимум через 20 минут", viewModel.error)
        assertNull(viewModel.scheduledAt())
        // Tomorrow is fine.
        rule.onAllNodesWithText("Подача")[1].performScrollTo().performClick()
        dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val tomorrow = java.time.LocalDate.now().plusDays(1)
        rule.runOnUiThread {
            // DatePickerDialog counts months from 0, hence monthValue - 1.
            dialog.updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        click("OK")
        // scheduledAt is an ISO instant; in the device's zone it falls on tomorrow.
        assertEquals(tomorrow, java.time.Instant.parse(viewModel.scheduledAt()).atZone(java.time.ZoneId.systemDefault()).toLocalDate())
        rule.onNodeWithText("Сейчас").assertDoesNotExist()
        // Resetting the time clears the schedule and brings Сейчас back.
        rule.onAllNodesWithContentDescription("Сбросить время")[0].performClick()
        assertNull(viewModel.scheduledAt())
        rule.onAllNodesWithText("Сейчас")[0].assertExists()
    }

    @Test
    fun aQuoteErrorIsShownAndAnOrderWithoutPickupIsRefused() {
        // Every quote request fails with this message until the finally clears it.
        server.quoteError = "Сервис расчёта недоступен"
        try {
            settle("pickup from the location") { viewModel.fromPlace != null }
            pickAddress("Куда", "Универ", "Академический")
            settle("quote error") { shows("Сервис расчёта недоступен") }
            assertTrue(viewModel.tariffsMap.isEmpty())
            // With no tariffs, a dash is shown in place of the price.
            rule.onNodeWithText("—").assertExists()
        } finally {
            server.quoteError = null
        }
        // Without the pickup the button leads to its field and nothing is sent.
        rule.onNode(hasSetTextAction() and hasText("Откуда")).performScrollTo().performClick()
        // An empty search for "from" leaves the order without a pickup.
        rule.runOnUiThread { viewModel.searchAddress("from", "") }
        click("Заказать")
        // The order button moves to the pickup field, and the server gets no order.
        assertEquals("from", viewModel.activeField())
        assertNull(order())
    }

    @Test
    fun editsOfASearchingOrderAreSaved() {
        // The order is still searching; its id is kept to check that the edit changed this same
        // order.
        val id = Trips.place()
        Trips.poll(rule) { Trips.shows(rule, "Изменить") }
        click("Изменить")
        pickAddress("Куда", "Универ", "Академический")
        routeQuoted()
        click("Сохранить изменения")
        // Saving returns to the trip screen and clears the edited order's id.
        settle("saved") { viewModel.orderType == "trip" && viewModel.editedOrderIdState.value == null }
        synchronized(server.state) {
            assertEquals(id, order()!!.id)
            assertTrue(server.state.orders[id]!!.toAddress.contains("Академический"))
        }
    }

    @Test
    fun theServiceIsCalledAndTheRouteOpensInTheMapsApp() {
        route()
        press("Служба +7 900 000-00-00")
        val dial = Trips.started(rule, Intent.ACTION_DIAL)!!
        // The service number is dialled as a tel: URI.
        assertEquals("tel:+70000000000", dial.data.toString())
        // No maps app: the web page; with one: the app.
        press("Открыть в Яндекс Картах")
        val web = Trips.started(rule, Intent.ACTION_VIEW)!!
        // With no app for the maps scheme, the route opens as a web page.
        assertTrue(web.data.toString(), web.data.toString().startsWith("https://yandex.ru/maps/?rtext="))
        // The app link comes from the web one by swapping its prefix. A resolver entry is
        // registered for exactly that intent, so the app is found on the next press.
        val appLink = android.net.Uri.parse(web.data.toString().replace("https://yandex.ru/maps/", "yandexmaps://maps.yandex.ru/"))
        shadowOf(rule.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, appLink),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "ru.yandex.yandexmaps"; name = "Maps" } })
        press("Открыть в Яндекс Картах")
        assertEquals(appLink, Trips.started(rule, Intent.ACTION_VIEW)!!.data)
    }

    @Test
    fun theNotificationsOffBannerLeadsToTheSettings() {
        rule.onNodeWithText("Уведомления выключены", substring = true).assertDoesNotExist()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // Recreating the activity makes it read the disabled notification state.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("Уведомления выключены", substring = true).performSemanticsAction(SemanticsActions.OnClick)
        val settings = Trips.started(rule, Settings.ACTION_APP_NOTIFICATION_SETTINGS)!!
        // The settings intent names this app's package.
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun theMapExpandsToTheMiniBarAndANewOrderStartsEmpty() {
        route()
        rule.onNodeWithContentDescription("Закрыть подсказку").performClick()
        // Once the hint is closed, its text is gone.
        rule.onNodeWithText("Потяните вниз, чтобы открыть карту").assertDoesNotExist()
        press("Развернуть карту")
        settle("mini bar") { shows("Изменить") }
        rule.onNodeWithText("Новый заказ").assertDoesNotExist()
        // "Изменить" opens the map's route panel, whose rows start a pick on the map.
        click("Изменить")
        // The route panel's Куда row is plain text, not a field; clicking it starts a pick on the
        // map.
        rule.onNode(hasText("Куда") and !hasSetTextAction()).performClick()
        rule.onNodeWithText("Куда ехать").assertExists()
        press("Отменить выбор точки")
        settle("sheet back after the pick") { !viewModel.isShowingMap }
        // Pulled down by its handle the sheet gives way to the map; the panel pulled up brings it back.
        rule.onNodeWithContentDescription("Drag handle").performTouchInput { swipeDown(top, top + 600f) }
        settle("map by the drag") { viewModel.isShowingMap }
        click("Изменить")
        // Swipes 600 px up, starting at the panel's bottom.
        rule.onNodeWithText("Потяните вверх, чтобы вернуть шторку").performTouchInput { swipeUp(bottom, bottom - 600f) }
        settle("sheet back by the drag") { !viewModel.isShowingMap }
        press("Развернуть карту")
        click("Изменить")
        click("Свернуть")
        settle("sheet back") { !viewModel.isShowingMap }
        // Новый заказ clears the destination and returns to the order screen.
        rule.onNodeWithText("Новый заказ").performSemanticsAction(SemanticsActions.OnClick)
        assertNull(viewModel.toPlace)
        assertEquals("", viewModel.toAddress)
        assertEquals("order", viewModel.orderType)
    }
}
