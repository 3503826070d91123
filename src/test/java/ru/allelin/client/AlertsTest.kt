/*
 * Robolectric tests that launch MainActivity against the StubServer ride server and check how
 * alerts reach the user: the notification channels, the notification a push posts, the alert
 * sounds and their volume, and the spoken trip status. Most tests feed a push straight into
 * VoPushService through push and then read the posted notification by its tag with shown. setUp
 * first resets the sound and voice state, which lives on between tests in the same process.
 */
package ru.allelin.client

import android.app.Notification
import android.app.NotificationManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.main.MainActivity
import app.map.AlertNotifier
import app.map.AlertVolume
import app.map.AlertSoundKind
import app.map.AnnouncerState
import app.map.OrderSounds
import app.map.VoiceAnnouncer
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import ru.allelin.core.VoPushService

/** Notification channels and alerts, alert sounds, voice and push messages of the running app. */
@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    /**
     * The compose rule launches MainActivity; the chain below puts FreshApp outside it, so
     * FreshApp applies around the activity's whole run.
     */
    private val rule = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(rule)
    /**
     * One shared server; tests reach into its state to move orders on and read their drivers.
     */
    private val server = StubServer.server
    /**
     * Getters, not values: the fields are set up when the test object is built, before the rule
     * has launched the activity they read from.
     */
    private val viewModel get() = rule.activity.viewModel
    private val app get() = rule.activity.application
    private val nm get() = app.getSystemService(NotificationManager::class.java)!!
    private val audio get() = app.getSystemService(AudioManager::class.java)!!
    /**
     * The app's preference file in private mode 0; tests write alert settings here before the code
     * under test reads them.
     */
    private val prefs get() = app.getSharedPreferences("allelin", 0)
    /**
     * Every MediaPlayer created during a test, collected by the create listener in setUp, so tests
     * can count and inspect the sounds.
     */
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun setUp() {
        // Process-wide singletons outlive a test in Robolectric's sandbox.
        VoiceAnnouncer.tts = null
        VoiceAnnouncer.started = false
        VoiceAnnouncer.state = AnnouncerState.UNKNOWN
        // A minute in the past, so the first alert and sound of a test are not dropped as coming
        // too soon after an earlier one.
        OrderSounds.lastAlertTime = -60_000L
        OrderSounds.lastSoundTime = -60_000L
        // Registers the default notification sound as a 1000 ms medium prepared with no delay, so
        // a shadow player can load it, play and complete.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
            ShadowMediaPlayer.MediaInfo(1000, 0),
        )
        // Each new player is added to players at creation, before the code under test starts it.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    /**
     * Signs in through the login screen with the server's test phone and password, waits up to 5 s
     * for the view model to report the login, then lets the UI settle.
     */
    private fun signIn() {
        rule.onNodeWithText("Телефон").performTextInput("79990000000")
        rule.onNodeWithText("Пароль").performTextInput("password1")
        rule.onNodeWithText("Войти").performClick()
        rule.waitUntil(5_000) { viewModel.isLoggedIn }
        rule.waitForIdle()
    }

    /**
     * Creates an order directly through the API with two addresses and the pickup point;
     * runBlocking holds the test until the server answers.
     */
    private fun newOrder() = runBlocking {
        viewModel.api.createOrder("""{"fromAddress":"Морская улица, 5","toAddress":"Вокзал","fromLat":44.6,"fromLng":33.5}""")
    }

    /**
     * Lets time pass until the watchdog's 5-second polls have brought what [until] waits for, in steps
     * shorter than a sound, so that a sound the polls start has not finished by then.
     */
    private fun poll(until: () -> Boolean) =
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); until() }

    /**
     * A fresh service is built for each push and given a data-only message; with no notification
     * part, a push that is neither an order status nor has a body shows nothing, as the news case
     * checks.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(VoPushService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("server@fcm.googleapis.com").setData(mapOf(*data)).build())

    /**
     * Marks the device non-interactive; tests do this before expecting a notification, since an
     * order alert in front of the user is not posted.
     */
    private fun screenOff() = shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)

    /**
     * Looks up a posted notification by its tag with id 0; null when none was posted.
     */
    private fun shown(tag: String): Notification? = shadowOf(nm).getNotification(tag, 0)

    /**
     * Checks that an order alert goes to a versioned trips channel that bypasses Do Not Disturb,
     * and that a changed vibration setting replaces the channel.
     */
    @Test
    fun orderPushAlertsOnNewChannelsThatBypassDoNotDisturb() {
        assertNotNull(nm.getNotificationChannel("allelin_trips"))
        // FreshApp wiped the preferences after the start had set up the channels: set them up again.
        AlertNotifier.ensureChannels(app)
        // The id carries the stored version, so version 3 gives allelin_trips_v3; it is kept to
        // check later that this channel is gone.
        val startChannel = "allelin_trips_v" + prefs.getInt("alertChannelVersion", 0)
        assertNotNull(nm.getNotificationChannel(startChannel))
        // With notification policy access granted, the new channel is expected to bypass Do Not
        // Disturb.
        shadowOf(nm).setNotificationPolicyAccessGranted(true)
        // The sound screen's vibration switch changes what the channels fix: they are made anew.
        prefs.edit().putBoolean("alertVibration", false).apply()
        screenOff()
        // A WAITING push without a body takes the order branch, and number 1001 appears in the
        // title.
        push("orderId" to "ord-push-1", "status" to "WAITING", "number" to "1001")
        val alert = shown("order-ord-push-1")!!
        assertEquals("Заказ №1001", alert.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Водитель ожидает вас", alert.extras.getString(Notification.EXTRA_TEXT))
        val trips = nm.getNotificationChannel(alert.channelId)
        assertTrue(alert.channelId.startsWith("allelin_trips_v"))
        assertTrue(trips.canBypassDnd())
        assertFalse(trips.shouldVibrate())
        // The chat channel of the same version, named by swapping trips for chat in the id, must
        // not bypass Do Not Disturb.
        assertFalse(nm.getNotificationChannel(alert.channelId.replace("trips", "chat")).canBypassDnd())
        // Once the setting changed, the channel made at the start has been deleted.
        assertNull(nm.getNotificationChannel(startChannel))
    }

    @Test
    fun alertNotificationRules() {
        // In front of the user, an order alert is not doubled by a notification.
        push("orderId" to "ord-push-2", "status" to "ARRIVING")
        // The activity is still in front here, so no notification carries the order's tag.
        assertNull(shown("order-ord-push-2"))
        screenOff()
        push("key" to "chat", "title" to "Водитель", "body" to "Я на месте")
        val message = shown("chat")!!
        // The chat text stays private on a locked screen, whose public version shows only a
        // generic line.
        assertEquals(Notification.VISIBILITY_PRIVATE, message.visibility)
        assertEquals("Новое сообщение", message.publicVersion.extras.getString(Notification.EXTRA_TEXT))
        // The same message within 5 s is a duplicate.
        nm.cancelAll()
        push("key" to "chat", "title" to "Водитель", "body" to "Я на месте")
        assertNull(shown("chat"))
        push("key" to "auto-7", "title" to "Заказ", "body" to "Новое предложение")
        val offer = shown("auto-7")!!
        // The auto-7 offer comes with a full-screen intent and a 45 s timeout.
        assertNotNull(offer.fullScreenIntent)
        assertEquals(45_000L, offer.timeoutAfter)
        // A push with no text shows nothing.
        push("key" to "news")
        assertNull(shown("news"))
    }

    @Test
    fun assignedDriverIsNamedByLookup() {
        signIn()
        val order = newOrder()
        // Under the server's state lock, the order is moved on one step and its assigned driver's
        // name read, so the name matches what the lookup returns.
        val driver = synchronized(server.state) {
            server.advanceOrder(order.id)
            server.state.drivers[server.state.orders[order.id]!!.driverId]!!.name
        }
        screenOff()
        // The push carries no driverName, so for ASSIGNED the service asks the server for it
        // before building the text.
        push("orderId" to order.id, "status" to "ASSIGNED")
        assertEquals("Водитель $driver принял заказ", shown("order-${order.id}")!!.extras.getString(Notification.EXTRA_TEXT))
        // An order the server does not know: no name, the plain text.
        push("orderId" to "ord-unknown", "status" to "ASSIGNED")
        assertEquals("Водитель назначен", shown("order-ord-unknown")!!.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun driverArrivalSeenByPollingRepeatsItsSoundAtFullVolume() {
        signIn()
        val order = newOrder()
        // Waits until the polled list holds the new order, so the later status is seen as a change
        // to it.
        poll { viewModel.orders.any { it.id == order.id } }
        // Three steps move the order on; the next 5-second poll reports its new status.
        repeat(3) { server.advanceOrder(order.id) }
        // Notification volume 2 and alarm volume 1 are the levels the end of the test expects
        // back.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0)
        // A push alert's boost of the alarm stream just before: both streams are put back.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0)
        AlertVolume.raiseAlertVolume(app, fromNotification = true)
        poll { players.isNotEmpty() }
        // single() fails if the polls started more than one sound.
        val player = shadowOf(players.single())
        assertTrue(player.isReallyPlaying)
        // Full volume means both the player's own level of 1.0 and the notification stream at its
        // maximum.
        assertEquals(1.0f, player.leftVolume)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        // Three plays, then the player is let go.
        repeat(2) { player.invokeCompletionListener(); assertTrue(player.isReallyPlaying) }
        player.invokeCompletionListener()
        // After the third completion the player is released and reaches END.
        assertEquals(ShadowMediaPlayer.State.END, player.state)
        // The app was in front: the sound, and no notification.
        assertNull(shown("order-${order.id}"))
        // Fifteen more seconds let the volume be put back, so both streams return to 2 and 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_ALARM))
    }

    @Test
    fun alertSoundRules() {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // play passes the getter and setter of lastSoundTime, so each call records the time the
        // next one is checked against.
        val play = { OrderSounds.playAlert(app, uri, { OrderSounds.lastSoundTime }, { OrderSounds.lastSoundTime = it }) }
        // With the ringer silent, no player is created at all.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        play()
        assertTrue(players.isEmpty())
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        // The stored 40 percent becomes a player volume of 0.4.
        prefs.edit().putInt("alertVolumePercent", 40).apply()
        play()
        assertEquals(0.4f, shadowOf(players.single()).leftVolume)
        // A second sound within 1.5 s is dropped.
        play()
        assertEquals(1, players.size)
        // An order sound stops the alert that still plays.
        assertTrue(OrderSounds.playOrderSound(app, AlertSoundKind.ORDERS))
        // The alert player, the first in players, is released by the order sound.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
        // The chosen "no sound" plays nothing.
        prefs.edit().putString("alertSound_${AlertSoundKind.ORDERS.key}", "-").apply()
        assertFalse(OrderSounds.playOrderSound(app, AlertSoundKind.ORDERS))
    }

    @Test
    fun tripStatusIsSpokenWhenVoiceIsOn() {
        // Voice is off here, so the status push creates no speech engine.
        push("orderId" to "ord-voice-1", "status" to "IN_PROGRESS")
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())
        prefs.edit().putBoolean("alertVoice", true).apply()
        push("orderId" to "ord-voice-1", "status" to "COMPLETED")
        // The push made after turning voice on created the engine, which VoiceAnnouncer keeps in
        // tts.
        val tts = shadowOf(VoiceAnnouncer.tts!!)
        // The phrase waits for the engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale("ru", "RU"))
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Поездка завершена", tts.lastSpokenText)
        // With the engine ready, a later status is spoken at once.
        push("orderId" to "ord-voice-2", "status" to "CANCELLED")
        assertEquals("Заказ отменён", tts.lastSpokenText)
    }

    @Test
    fun noRussianVoiceSaysNothing() {
        prefs.edit().putBoolean("alertVoice", true).apply()
        push("orderId" to "ord-voice-3", "status" to "WAITING")
        val tts = shadowOf(VoiceAnnouncer.tts!!)
        // No Russian language was added, so even a successful init leaves the announcer FAILED and
        // nothing spoken.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(AnnouncerState.FAILED, VoiceAnnouncer.state)
        assertNull(tts.lastSpokenText)
    }
}
