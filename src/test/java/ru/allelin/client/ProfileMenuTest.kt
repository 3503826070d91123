/*
 * Drives the side menu and the screens it leads to: profile editing, the birth date picker,
 * retrying a failed profile load, photo upload and removal, promo codes, sign-out, account
 * deletion and the documents link. Each test stores a new account in the shared stub server, signs
 * in through the form and opens the menu from the map. Outcomes are checked in three places: the
 * view model, server.state read under its lock, and the intents Robolectric records for the
 * activity. settle waits on compose idling and, on timeout, reports the tab, the error and the
 * promo message.
 */
package ru.allelin.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.main.MainActivity
import java.io.File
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
import stubs.server.Account

/** The side menu, the profile, promo codes, sign-out, account deletion and the documents. */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuTest {
    val rule = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(rule)
    private val server = StubServer.server
    private val viewModel get() = rule.activity.viewModel
    private lateinit var account: Account

    /** Clicks a text, scrolled into view first where it sits in a scrolling column. */
    private fun click(text: String) = rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    private fun settle(until: () -> Boolean) = try {
        rule.waitUntil(5_000) { ComposeTree.idle(); until() }
    } catch (e: Throwable) {
        // On timeout the AssertionError names the current tab, the error and the promo message,
        // keeping the original as the cause.
        throw AssertionError("tab '${viewModel.getOrderType()}', error '${viewModel.getError()}', promo '${viewModel.promoMessage.value}'", e)
    }
    /**
     * Every read or write of the stub's data goes through this lock on server.state.
     */
    private fun <T> onServer(read: () -> T): T = synchronized(server.state) { read() }

    /** A new passenger, signed in through the form; the menu opened. */
    private fun signInAndOpenMenu() {
        // "7996" plus seven random digits gives an eleven-digit phone, which is also part of the
        // account id.
        val phone = "7996" + (1_000_000..9_999_999).random()
        account = Account("acc-" + phone, phone, "password1").apply {
            // These fields are what the profile tests later expect to see or to find unchanged.
            roles += "CLIENT"; firstName = "Ольга"; lastName = "Ковальчук"; email = "olga@example.com"; birthDate = "1988-04-02"
        }
        onServer { server.state.accounts[account.id] = account }
        // The view model factory keeps the first test's Application, and with it that test's stored session.
        rule.runOnUiThread { viewModel.logout() }
        rule.onNodeWithText("Телефон").performTextReplacement(phone)
        rule.onNodeWithText("Пароль").performTextReplacement("password1")
        rule.onNodeWithText("Войти").performClick()
        settle { viewModel.isLoggedIn }
        // The order sheet starts open over the map; its hint lowers it, and the map's menu button shows.
        rule.onNodeWithText("Потяните вниз, чтобы открыть карту").performClick()
        rule.onNodeWithContentDescription("Меню").performClick()
    }

    /** Signs in and opens the loaded profile from the menu's header. */
    private fun openProfile() {
        signInAndOpenMenu()
        // The header shows the full name only after the profile has loaded, so the click must wait
        // for it.
        settle { viewModel.profileName.value.isNotEmpty() }
        click("Ольга Ковальчук")
        settle { viewModel.getProfile() != null }
    }

    @Test
    fun theMenuShowsTheProfileHeaderAndItsSections() {
        signInAndOpenMenu()
        settle { viewModel.profileName.value == "Ольга Ковальчук" }
        rule.onNodeWithText("Ольга Ковальчук").assertExists()
        listOf("Поездки", "История поездок", "Помощь", "Документы", "Настройки").forEach { rule.onNodeWithText(it).assertExists() }
        click("История поездок")
        // Choosing history sets the "history" tab and closes the menu.
        assertEquals("history", viewModel.getOrderType())
        assertFalse(viewModel.menuOpen.value)
    }

    @Test
    fun theProfileIsEditedAndAWrongEmailIsRefused() {
        openProfile()
        rule.onNodeWithText("Ковальчук").performTextReplacement("Ковальчук-Бойко")
        // A value without an "@" part is refused with "Неверный email" and nothing is saved.
        rule.onNodeWithText("olga@example.com").performTextReplacement("olga-new")
        click("Сохранить")
        settle { viewModel.getError() == "Неверный email" }
        // The spaces around the new value are removed before it is stored, and the birth date,
        // which was not edited, stays as seeded.
        rule.onNodeWithText("olga-new").performTextReplacement(" olga@new.example ")
        click("Сохранить")
        settle { viewModel.getProfileSaved() }
        assertEquals("olga@new.example", onServer { account.email })
        assertEquals("Ковальчук-Бойко", onServer { account.lastName })
        assertEquals("1988-04-02", onServer { account.birthDate })
    }

    @Test
    fun aShorterMonthLowersTheBirthDay() {
        openProfile()
        click("Дата рождения: 02.04.1988")
        fun pick(field: String, item: String) {
            rule.onNodeWithContentDescription(field).performScrollTo().performClick()
            rule.onNodeWithText(item).performScrollTo().performClick()
        }
        // From April to May, then day 31, which May has.
        pick("Месяц: апреля", "мая")
        pick("День: 2", "31")
        // June has 30 days, so day 31 drops to 30, and moving on to July keeps 30, so the saved
        // date ends in 07-30.
        pick("Месяц: мая", "июня")
        pick("Месяц: июня", "июля")
        click("Сохранить")
        settle { viewModel.getProfileSaved() }
        assertEquals("1988-07-30", onServer { account.birthDate })
    }

    @Test
    fun aProfileThatFailedToLoadLoadsAgainOnRetry() {
        signInAndOpenMenu()
        settle { viewModel.profileName.value.isNotEmpty() }
        // The stub fails profile requests while this is set; finally clears it, so the retry and
        // later tests get a normal profile.
        server.profileError = "Профиль недоступен"
        try {
            click("Ольга Ковальчук")
            settle { viewModel.profileError.value.isNotEmpty() }
            rule.onNodeWithText(viewModel.profileError.value).assertExists()
        } finally {
            server.profileError = null
        }
        // With the error cleared, the retry loads the profile and the retry button goes away.
        click("Повторить")
        settle { viewModel.profileError.value.isEmpty() && !viewModel.profileLoading.value }
        rule.onNodeWithText("Повторить").assertDoesNotExist()
    }

    @Test
    fun aPhotoIsUploadedAndDeleted() {
        signInAndOpenMenu()
        settle { viewModel.profileName.value.isNotEmpty() }
        click("Ольга Ковальчук")
        // A three-byte file in the cache directory is what the picker returns.
        val file = File(rule.activity.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        rule.onNodeWithContentDescription("Загрузить фото").performClick()
        // The upload button starts an activity for a result; Robolectric records it instead of
        // launching it.
        val pick = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Delivers the picked file's Uri as a successful result, as the picker would.
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        // The server stores the photo as text ending in the encoded file bytes.
        settle { onServer { account.photo }?.endsWith("base64,AQID") == true }
        settle { viewModel.getProfile()?.photo != null }
        click("Удалить фото")
        // Deleting clears the photo on the server and in the loaded profile.
        settle { onServer { account.photo } == null && viewModel.getProfile()?.photo == null }
    }

    @Test
    fun aPromoCodeNeedsThreeCharactersAndRefreshesTheBonuses() {
        signInAndOpenMenu()
        click("Промокод")
        // Two characters leave the apply button disabled, and the field shows its input in upper
        // case, which is why the next lookup is by "WE".
        rule.onNodeWithText("Код").performTextInput("we")
        rule.onNodeWithText("Применить").assertIsNotEnabled()
        rule.onNodeWithText("WE").performTextReplacement("nope1")
        // An unknown code gives "Промокод не найден" and leaves getPromoApplied false.
        click("Применить")
        settle { viewModel.promoMessage.value == "Промокод не найден" }
        assertFalse(viewModel.getPromoApplied())
        rule.onNodeWithText("NOPE1").performTextReplacement("welcome")
        rule.onNodeWithText("Применить").assertIsEnabled().performClick()
        // A valid code marks the promo as applied and reloads the profile, whose balance must
        // reach 300.0.
        settle { viewModel.getPromoApplied() && viewModel.getProfile()?.balance == 300.0 }
        rule.onNodeWithText("Промокод активирован: +300 бонусов").assertExists()
    }

    @Test
    fun signOutEndsTheSessionOnTheServerAndHere() {
        signInAndOpenMenu()
        // Read before signing out, so the server's record of this refresh token can be checked
        // afterwards.
        val refresh = viewModel.api.store.get("refresh")!!
        click("Выйти из аккаунта")
        rule.onNodeWithText("Выйти из аккаунта?").assertExists()
        // Sign-out asks for confirmation first; only this second button ends the session.
        click("Выйти")
        settle { !viewModel.isLoggedIn }
        assertNull(viewModel.api.store.get("token"))
        // Signing out revokes the refresh token on the server, not only the local token.
        assertTrue(onServer { server.state.refreshTokens[refresh]!!.revoked })
        rule.onNodeWithText("Войти").assertExists()
    }

    @Test
    fun deletingTheAccountSignsOutAfterTheServerDid() {
        signInAndOpenMenu()
        settle { viewModel.profileName.value.isNotEmpty() }
        click("Ольга Ковальчук")
        click("Удалить аккаунт")
        click("Удалить")
        settle { !viewModel.isLoggedIn }
        // The account is flagged on the server, and the local refresh token is removed once the
        // view model reports the session ended.
        assertTrue(onServer { account.deleted })
        assertNull(viewModel.api.store.get("refresh"))
    }

    @Test
    fun documentsOpenTheirPages() {
        signInAndOpenMenu()
        click("Политика конфиденциальности")
        // Robolectric records the started activity, so its action and address can be checked
        // without a browser.
        val opened = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://ride-service.example/get/privacy.html", opened.dataString)
    }
}
