/*
 * Checks the settings, sound and ringtone screens of MainActivity under Robolectric. Each screen
 * is reached by setting the view model's orderType on the UI thread, not by navigating. FreshApp
 * is the outermost rule, then NewPassenger, so each test runs signed in as a new account of its
 * own on the shared RideServer. Sound choices are read back from the "allelin" shared preferences
 * and from Robolectric's shadows of AudioManager, MediaPlayer and started activities. The
 * marketing opt-in is read from the server-side account.
 */
package ru.allelin.client

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import app.main.MainActivity
import app.map.AnnouncerState
import app.map.VoiceAnnouncer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.junit.rules.RuleChain

/** Settings: the settings screen, sound and vibration, and the ringtones of the alerts. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Chained below, so it launches only after the account exists and is signed in.
     */
    private val rule = createAndroidComposeRule<MainActivity>()
    private val passenger = NewPassenger()
    /**
     * The order matters: NewPassenger signs in through the app's API, which must happen before the
     * activity starts.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(passenger).around(rule)
    private val server = StubServer.server
    private val viewModel get() = rule.activity.viewModel
    /**
     * Mode 0 is MODE_PRIVATE; this is the same preferences file TripSession clears.
     */
    private val prefs get() = rule.activity.getSharedPreferences("allelin", 0)
    /**
     * A getter, because account is lateinit and set only in NewPassenger.before.
     */
    private val account get() = passenger.account

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * Polls the condition for up to 8 seconds and fails the test if it never holds.
     */
    private fun settle(until: () -> Boolean) = rule.waitUntil(8_000) { until() }
    /**
     * Unlike the assert helpers, this only counts matching nodes and never throws, so it can sit
     * inside a wait.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Requires the toggleable node itself, so the plain title text does not match as well.
     */
    private fun switch(title: String) = rule.onNode(isToggleable() and hasText(title))

    /**
     * The screens are routed by orderType values such as "settings", "sound" and "ringtones".
     */
    private fun openSettings(screen: String) = rule.runOnUiThread { viewModel.setOrderType(screen) }

    @Test
    fun settingsOpenSoundsThePushSettingsAndSaveTheMarketingOptIn() {
        openSettings("settings")
        // Waits for the profile, whose marketing flag the switch shows.
        settle { viewModel.profile != null }
        // A new account starts opted out.
        switch("Рекламные сообщения").assertIsOff().performClick()
        // The click goes to the server; the view model's profile changes only when the answer
        // comes back.
        settle { viewModel.profile?.marketingOptIn == true }
        switch("Рекламные сообщения").assertIsOn()
        // account is the same object the server keeps in its map, so it shows the stored flag.
        assertTrue(synchronized(server.state) { account.marketingOptIn })

        click("Push-уведомления")
        // The notification settings intent is taken from the application's queue of started
        // activities.
        val push = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, push.action)
        assertEquals(rule.activity.packageName, push.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        click("Звуки и вибрация")
        rule.onNodeWithText("Громкость уведомлений").assertExists()
        // The row switches the routed screen to "sound".
        assertEquals("sound", viewModel.orderType)
    }

    @Test
    fun aMarketingOptInThatFailsShowsTheErrorAndStaysOff() {
        openSettings("settings")
        settle { viewModel.profile != null }
        // With both tokens invalid the refresh is refused too, so the save call fails instead of
        // retrying.
        server.expireAccessTokens()
        server.revokeRefreshTokens()
        switch("Рекламные сообщения").performClick()
        settle { viewModel.error.isNotEmpty() }
        rule.onNodeWithText(viewModel.error).assertExists()
        // A failed save leaves the switch off.
        switch("Рекламные сообщения").assertIsOff()
        assertFalse(synchronized(server.state) { account.marketingOptIn })
    }

    @Test
    fun soundSettingsKeepVolumeVibrationVoiceAndOutput() {
        openSettings("sound")
        // Sets the slider through its semantics action, as a drag would.
        rule.onNodeWithContentDescription("Громкость уведомлений").performSemanticsAction(SemanticsActions.SetProgress) { it(60f) }
        rule.onNodeWithText("60 %").assertExists()
        // Stored as a percent, not as a stream index.
        assertEquals(60, prefs.getInt("alertVolumePercent", -1))
        val audio = rule.activity.getSystemService(AudioManager::class.java)!!
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
        // The percent is scaled to the stream's maximum and rounded: with a maximum of 7, 60 * 7 /
        // 100 = 4.2 gives volume 4.
        assertEquals(Math.round(60 * max / 100f), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION))

        switch("Вибрация").assertIsOn().performClick()
        // The default passed here is true, so false proves the value was written.
        assertFalse(prefs.getBoolean("alertVibration", true))
        // A speech engine without a Russian voice is reported a moment after the voice is turned on.
        VoiceAnnouncer.state = AnnouncerState.FAILED
        switch("Голосовое сопровождение").assertIsOff().performClick()
        // The default passed here is false, so true proves the value was written.
        assertTrue(prefs.getBoolean("alertVoice", false))
        settle { shows("Нет русского голосового движка") }
        VoiceAnnouncer.state = AnnouncerState.UNKNOWN
        click("Медиа")
        // Each output choice is saved as a key string at once.
        assertEquals("media", prefs.getString("alertOutput", null))
        click("Звонок")
        assertEquals("notification", prefs.getString("alertOutput", null))

        click("Рингтоны")
        assertEquals("ringtones", viewModel.orderType)
    }

    @Test
    fun silenceWarnsWhatIsLeftOfTheAlert() {
        openSettings("sound")
        // Found by its SetProgress action alone, since it is the screen's only slider.
        val slider = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // At zero volume the screen names what still reaches the user.
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(0f) }
        rule.onNodeWithText("Звук выключен — вибрация и карточка в шторке").assertExists()
        switch("Вибрация").performClick()
        // With vibration off as well, only the notification card is left.
        rule.onNodeWithText("Звук и вибрация выключены — только карточка в шторке").assertExists()
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        // Any volume above zero removes the silence warning.
        assertFalse(shows("Звук и вибрация выключены — только карточка в шторке"))
    }

    /**
     * Taps the row, checks the ringtone picker request it started, then answers it as the picker
     * would.
     */
    private fun pickSound(row: String, picked: Uri?) {
        click(row)
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.intent.action)
        assertEquals("Звук: $row", request.intent.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE))
        // No picked URI in the result means the user chose silence.
        val data = Intent().apply { if (picked != null) putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked) }
        // Delivered on the UI thread, where activity results are handled.
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, data) }
    }

    @Test
    fun ringtonesPickPreviewAndReset() {
        openSettings("ringtones")
        // Without a saved choice each row shows its default sound.
        rule.onNodeWithText("Стандартный звук заказа").assertExists()
        rule.onNodeWithText("Стандартный звук сообщения").assertExists()
        val chime = Uri.parse("file:///system/media/audio/notifications/Chime.ogg")
        // ShadowMediaPlayer plays only sources it has info for; this one gets a duration of 800 ms
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rule.activity, chime), ShadowMediaPlayer.MediaInfo(800, 0))
        pickSound("Поездки", chime)
        // The row shows the picked file's name.
        rule.onNodeWithText("Chime.ogg").assertExists()
        assertEquals(chime.toString(), prefs.getString("alertSound_order", null))
        rule.onNodeWithContentDescription("Прослушать: Поездки").performClick()
        // A preview that played leaves the error empty.
        assertEquals("", viewModel.error)

        pickSound("Сообщения", null)
        rule.onNodeWithText("Без звука").assertExists()
        // Silence is stored as "-", unlike the missing key that means the default sound.
        assertEquals("-", prefs.getString("alertSound_chat", null))

        click("Вернуть стандартные звуки")
        rule.onNodeWithText("Стандартный звук заказа").assertExists()
        rule.onNodeWithText("Стандартный звук сообщения").assertExists()
        // Resetting removes the keys instead of storing a value.
        assertNull(prefs.getString("alertSound_order", null))
        assertNull(prefs.getString("alertSound_chat", null))
    }

    @Test
    fun aSoundThatCannotPlaySaysSo() {
        openSettings("ringtones")
        // This URI has no media info registered with ShadowMediaPlayer, so playing it fails.
        pickSound("Поездки", Uri.parse("file:///sdcard/Download/broken.ogg"))
        rule.onNodeWithContentDescription("Прослушать: Поездки").performClick()
        settle { shows("Звук не выбран или недоступен") }
    }
}
