/*
 * Covers what follows sign-in in MainActivity: the Back stack, the periodic state poll with
 * session expiry, the permission requests and the update offer. The update offer is built from the
 * app version the server reports. Tests sign in with 79990000000 and password1, then wait on view
 * model state. Polling time is made to pass by idling Robolectric's main looper. Server version
 * fields are raised for one test and restored in finally to version code 1, "1.0.0" and no
 * download URL.
 */
package ru.allelin.client

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import app.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** System Back, the session watchdog, the permission prompts after sign-in and the app update. */
@RunWith(RobolectricTestRunner::class)
class NavigationUpdateTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(rule)
    private val server = StubServer.server
    private val viewModel get() = rule.activity.viewModel

    private fun signIn() {
        rule.onNodeWithText("Телефон").performTextInput("79990000000")
        rule.onNodeWithText("Пароль").performTextInput("password1")
        rule.onNodeWithText("Войти").performClick()
        rule.waitUntil(5_000) { viewModel.isLoggedIn }
        // Waiting for idle lets the effects that follow sign-in, such as permission requests, run
        // before the test checks them.
        rule.waitForIdle()
    }

    /** Lets time pass until the watchdog's 5-second polls have brought what [until] waits for. */
    private fun poll(until: () -> Boolean) =
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); until() }

    private fun back() {
        // Goes through the dispatcher, so the app's own Back callbacks handle it as they would a
        // system Back.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
    }

    /** The activity goes to the background and comes back: the update check runs on resume. */
    private fun resume() {
        // A check still under way (the start's, with the old version) would keep the resume from checking anew.
        rule.waitUntil(5_000) { !viewModel.updates.isCheckInProgress() }
        // STARTED takes the activity out of the resumed state, and RESUMED then runs its resume
        // again.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun backStepsBackThroughTheScreensAndTwiceLeaves() {
        signIn()
        // Ringtones is opened directly, and each Back then steps out through sound and settings.
        viewModel.setOrderType("ringtones")
        back()
        assertEquals("sound", viewModel.orderType)
        back()
        assertEquals("settings", viewModel.orderType)
        // Settings was opened from the side menu: Back returns to the order screen with the menu open.
        back()
        assertEquals("order", viewModel.orderType)
        // On the order screen the first Back raises no toast, the second asks for confirmation and
        // the third finishes the activity.
        back()
        assertEquals(0, ShadowToast.shownToastCount())
        back()
        assertEquals("Нажмите «Назад» ещё раз, чтобы выйти", ShadowToast.getTextOfLatestToast())
        assertFalse(rule.activity.isFinishing)
        back()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun stateIsPolledAndAnExpiredSessionSignsOut() {
        signIn()
        // The order is created through the API rather than the UI, so only the poll can bring it
        // into the list.
        val order = runBlocking { viewModel.api.createOrder("""{"fromAddress":"Морская улица, 5","toAddress":"Вокзал"}""") }
        poll { viewModel.orders.any { it.id == order.id } }
        // Both the access and the refresh tokens stop working, so the session cannot be renewed
        // and the next poll has to sign out.
        server.expireAccessTokens()
        server.revokeRefreshTokens()
        poll { !viewModel.isLoggedIn }
        assertEquals("Сессия истекла. Войдите снова", viewModel.errorMessage)
        // After sign-out the API's expired flag is back to false.
        assertFalse(viewModel.api.expired.value)
        rule.onNodeWithText("Войти").assertExists()
    }

    @Test
    fun notificationsAreAskedForAfterSignIn() {
        // Location is granted beforehand, so notifications are the only permission left to
        // request; nothing is requested before sign-in.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertNull(shadowOf(rule.activity).lastRequestedPermission)
        signIn()
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(rule.activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun locationIsAskedForAfterSignInWhenMissing() {
        signIn()
        // With no location permission granted, fine and coarse location are requested together.
        assertArrayEquals(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(rule.activity).lastRequestedPermission.requestedPermissions,
        )
    }

    @Test
    fun newerReleaseIsOfferedOnResumeAndDownloaded() {
        server.appVersionCode = 2
        server.appVersion = "1.1.0"
        try {
            resume()
            rule.waitUntil(5_000) { viewModel.updates.release.value != null }
            rule.onNodeWithText("Доступно обновление").assertExists()
            rule.onNodeWithText("Версия 1.1.0 готова к установке").assertExists()
            rule.onNodeWithText("Обновить").performClick()
            val download = shadowOf(rule.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, download.action)
            // Обновить opens the server's download address in another app.
            assertEquals("${server.baseUrl}/__stub/download", download.dataString)
            rule.onNodeWithText("Позже").performClick()
            // Позже closes the update dialog.
            rule.onNodeWithText("Доступно обновление").assertDoesNotExist()
        } finally {
            server.appVersionCode = 1
            server.appVersion = "1.0.0"
        }
    }

    @Test
    fun installWaitsForThePermissionAndGoesOnAfterResume() {
        server.appVersionCode = 2
        try {
            resume()
            rule.waitUntil(5_000) { viewModel.updates.release.value != null }
            rule.onNodeWithText("Установить").performClick()
            // Without permission to install packages, Установить opens the unknown-sources
            // settings and marks the install as pending.
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(rule.activity.application).nextStartedActivity.action)
            assertTrue(viewModel.updates.pendingInstall)
            shadowOf(rule.activity.packageManager).setCanRequestPackageInstalls(true)
            // Once the permission is granted, the next resume carries on with the pending install.
            resume()
            rule.waitUntil(5_000) { viewModel.updates.finished }
            val install = shadowOf(rule.activity.application).nextStartedActivity
            // The install intent carries the APK MIME type.
            assertEquals("application/vnd.android.package-archive", install.type)
            assertFalse(viewModel.updates.pendingInstall)
        } finally {
            server.appVersionCode = 1
        }
    }

    @Test
    fun updateCheckRules() = runBlocking {
        val updates = viewModel.updates
        // The same version as installed: nothing to offer.
        updates.check()
        assertNull(updates.release.value)
        // Version code 2 is newer than the installed one, so only the ftp link can keep the offer
        // away.
        server.appVersionCode = 2
        server.appDownloadUrl = "ftp://files.example/app.apk"
        try {
            // A link the app may not open: nothing to offer either.
            updates.check()
            assertNull(updates.release.value)
        } finally {
            server.appVersionCode = 1
            server.appDownloadUrl = null
        }
    }
}
