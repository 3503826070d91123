/*
 * Drives the authentication screens of MainActivity through their Compose semantics, while
 * StubServer.server answers the app's requests. A test types into fields found by their label and
 * clicks by visible text. It then waits in settle for a view model state such as authStage
 * "code-register", "code-reset", "reset-password", "code-link", or isLoggedIn. SMS codes are read
 * back from the server with lastSmsCode. Server switches a test changes, such as
 * smsCooldownSeconds or smsVerificationRequired, are restored in finally. Accounts and passwords
 * are edited in server.state under its lock, because the same server object serves every test
 * class.
 */
package ru.allelin.client

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.main.MainActivity
import app.ui.ConsentActivity
import app.ui.DeleteAccountActivity
import app.ui.PhoneVerifyBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Account
import java.net.URL

/** Sign-in, registration with the SMS code, password recovery and the ways out of the auth flow. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The activity rule sits inside FreshApp, so the activity starts only after the session store
     * and preferences have been emptied.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(rule)
    private val server = StubServer.server
    /**
     * A getter, not a stored value: the activity exists only once the rule has launched it, which
     * is after the property initialisers have run.
     */
    private val viewModel get() = rule.activity.viewModel

    /**
     * Only nodes with a set-text action match, so a button or caption with the same words is never
     * picked instead of the field.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    /**
     * Scrolling first reaches fields below the visible part of the form. The input is appended to
     * what the field already holds, so corrections elsewhere use performTextReplacement.
     */
    private fun type(label: String, text: String) = field(label).performScrollTo().performTextInput(text)
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /** Waits for the app's calls to the stand-in server to be answered. */
    private fun settle(until: () -> Boolean) = try {
        // The condition is polled for up to 5 seconds. On a timeout the failure is rethrown with
        // the auth stage, error, notice and birth date, so the message shows where the flow
        // stopped.
        rule.waitUntil(5_000) { until() }
    } catch (e: Throwable) {
        throw AssertionError("stage '${viewModel.authStage}', error '${viewModel.errorMessage}', info '${viewModel.authNotice.value}', birth '${viewModel.birthDate.value}'", e)
    }

    @Test
    fun signInStoresTheSessionAndThePhone() {
        type("Телефон", "79990000000")
        type("Пароль", "password1")
        click("Войти")
        settle { viewModel.isLoggedIn }
        // Sign-in leaves the token in the API's store and the phone in the preferences, the two
        // places FreshApp clears before each test.
        assertNotNull(viewModel.api.store.get("token"))
        assertEquals("79990000000", viewModel.prefs.getString("phone", null))
    }

    @Test
    fun signInChecksTheFormAndShowsTheServerError() {
        type("Телефон", "7999")
        click("Войти")
        // The message is asserted without waiting, so the check that refuses a missing password
        // must happen in the form itself.
        rule.onNodeWithText("Введите телефон и пароль").assertExists()
        // Input appends: "7999" plus "0000000" gives 79990000000, the account that signs in
        // elsewhere, so only the wrong password makes the server refuse.
        type("Телефон", "0000000")
        type("Пароль", "wrong-password")
        click("Войти")
        settle { viewModel.errorMessage == "Неверный телефон или пароль" }
        assertFalse(viewModel.isLoggedIn)
    }

    @Test
    fun registrationGoesThroughTheSmsCode() {
        click("Нет аккаунта? Зарегистрироваться")
        type("Фамилия", "Сидорова")
        type("Имя", "Анна")
        click("Дата рождения")
        type("Телефон", "79991112201")
        type("Пароль", "secret-pass")
        // The button stays disabled until the consent box is ticked. onNode demands a single
        // match, so the consent box must be the only toggleable node on the form.
        rule.onNodeWithText("Создать аккаунт").assertIsNotEnabled()
        rule.onNode(isToggleable()).performScrollTo().performClick()
        click("Создать аккаунт")
        settle { viewModel.authStage == "code-register" }
        rule.onNodeWithText("Код отправлен на +7 999 111-22-01").assertExists()
        // The resend countdown starts at 60 seconds, the value resendCountsTheAttemptsLeft
        // restores to smsCooldownSeconds.
        rule.onNodeWithText("Отправить код ещё раз (60 с)").assertIsNotEnabled()
        val code = server.lastSmsCode("79991112201")!!
        // Any code but the one sent is wrong. "111111" is used only when the real code is
        // "000000", so the typed code can never equal the sent one.
        type("Код из SMS", if (code == "000000") "111111" else "000000")
        click("Подтвердить")
        settle { viewModel.errorMessage.isNotEmpty() }
        rule.onNodeWithText("Неверный код").assertExists()
        // Replacement overwrites the wrong code; plain input would append to it.
        field("Код из SMS").performTextReplacement(code)
        click("Подтвердить")
        settle { viewModel.isLoggedIn }
        // The stored full name is the surname, a space, then the first name.
        assertEquals("Сидорова Анна", viewModel.prefs.getString("fullName", null))
    }

    @Test
    fun registrationNeedsConsentAndTheProfile() {
        click("Нет аккаунта? Зарегистрироваться")
        type("Телефон", "79991112202")
        // Consent is set directly, so only the missing surname, name, birth date and password can
        // make the form refuse.
        viewModel.setPrivacyChecked(true)
        click("Создать аккаунт")
        rule.onNodeWithText("Укажите фамилию, имя, дату рождения и пароль от 8 символов").assertExists()
    }

    @Test
    fun resendCountsTheAttemptsLeft() {
        // With no cooldown the resend button works at once. The finally puts back the 60 seconds
        // that the other tests expect.
        server.smsCooldownSeconds = 0
        try {
            register("Орлов", "Пётр", "79991112203")
            settle { viewModel.authStage == "code-register" }
            // The first send leaves 2 attempts, and one resend brings the count to 1.
            rule.onNodeWithText("Осталось попыток: 2").assertExists()
            click("Отправить код ещё раз")
            settle { viewModel.smsAttemptsLeft.value == 1 }
            rule.onNodeWithText("Код отправлен. Осталось попыток: 1").assertExists()
        } finally {
            server.smsCooldownSeconds = 60
        }
    }

    @Test
    fun forgottenPasswordIsReplacedThroughTheResetCode() {
        click("Забыли пароль?")
        type("Телефон", "79990000000")
        click("Получить код")
        settle { viewModel.authStage == "code-reset" }
        type("Код из SMS", server.lastSmsCode("79990000000")!!)
        click("Подтвердить")
        settle { viewModel.authStage == "reset-password" }
        type("Новый пароль", "brand-new-1")
        // The two passwords differ only in the last digit, and saving is refused with the mismatch
        // message without waiting.
        type("Повторите пароль", "brand-new-2")
        click("Сохранить")
        rule.onNodeWithText("Пароли не совпадают").assertExists()
        field("Повторите пароль").performTextReplacement("brand-new-1")
        click("Сохранить")
        // An empty stage means the flow is back on the sign-in form.
        settle { viewModel.authStage.isEmpty() }
        rule.onNodeWithText("Пароль изменён. Войдите с новым паролем").assertExists()
        // The new password works at once: the code's resend countdown has ended with the reset.
        type("Пароль", "brand-new-1")
        click("Войти")
        settle { viewModel.isLoggedIn }
        // The shared account gets password1 back under the state's lock, as other tests sign in
        // with it.
        synchronized(server.state) { server.state.accountByPhone("79990000000")!!.password = "password1" }
    }

    @Test
    fun theFlowCanBeLeftOrHandedToTheDispatcherConsentAndDeletion() {
        click("Забыли пароль?")
        click("Позвонить в диспетчерскую")
        // nextStartedActivity takes the recorded intent off Robolectric's list, so each check sees
        // the intent of the click just before it.
        assertEquals(Intent.ACTION_DIAL, shadowOf(rule.activity).nextStartedActivity.action)
        click("Назад")
        rule.onNodeWithText("Войти").assertExists()
        click("Удалить аккаунт")
        assertEquals(DeleteAccountActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component!!.className)
        click("Нет аккаунта? Зарегистрироваться")
        click("Согласен на обработку персональных данных (отдельное согласие)")
        assertEquals(ConsentActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component!!.className)
        // Opening the separate consent page leaves the form's consent unticked.
        assertTrue(!viewModel.privacyChecked)
    }
    /**
     * Restricts the match to a dialog, because the form behind it has its own "Создать аккаунт"
     * button.
     */
    private fun inDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /** Fills the registration form (password "secret-pass", consent given) and sends it. */
    private fun register(surname: String, name: String, phone: String) {
        click("Нет аккаунта? Зарегистрироваться")
        type("Фамилия", surname)
        type("Имя", name)
        click("Дата рождения")
        type("Телефон", phone)
        type("Пароль", "secret-pass")
        rule.onNode(isToggleable()).performScrollTo().performClick()
        click("Создать аккаунт")
    }

    @Test
    fun aDriversPhoneIsLinkedWithTheDriverPassword() {
        synchronized(server.state) {
            // A driver-only account is written straight into the server state, so the registration
            // meets a number that is already in use.
            server.state.accounts["acc-link"] = Account("acc-link", "79991112210", "driverpass").apply { roles += "DRIVER" }
        }
        // With SMS verification off, the registration goes to the link prompt without a code
        // stage.
        server.smsVerificationRequired = false
        try {
            register("Смирнов", "Олег", "79991112210")
            settle { viewModel.isLinkPromptOpen() }
            rule.onNodeWithText("Номер уже водительский").assertExists()
            rule.onNodeWithText("Этот номер уже используется в приложении водителя", substring = true).assertExists()
            // Declining closes the prompt; the form can ask again.
            inDialog("Отмена").performClick()
            settle { !viewModel.isLinkPromptOpen() }
            click("Создать аккаунт")
            settle { viewModel.isLinkPromptOpen() }
            field("Пароль водительского аккаунта").performTextInput("12345")
            // A five-character password keeps the dialog's button disabled.
            inDialog("Создать аккаунт").assertIsNotEnabled()
            field("Пароль водительского аккаунта").performTextReplacement("wrong-pass")
            inDialog("Создать аккаунт").performClick()
            settle { viewModel.isLinkPromptOpen() && viewModel.authMessage.value == "Неверный пароль от аккаунта водителя" }
            // A refused link leaves the discount code empty.
            assertEquals("", viewModel.discountCode.value)
            // Input appends, so this succeeds only if the refused attempt emptied the field.
            field("Пароль водительского аккаунта").performTextInput("driverpass")
            inDialog("Создать аккаунт").performClick()
            settle { viewModel.isLoggedIn }
            // The driver account found by the phone now also holds the CLIENT role.
            synchronized(server.state) { assertTrue("CLIENT" in server.state.accountByPhone("79991112210")!!.roles) }
        } finally {
            server.smsVerificationRequired = true
        }
    }

    @Test
    fun aDriversPhoneIsLinkedThroughTheLinkCode() {
        synchronized(server.state) {
            server.state.accounts["acc-link-sms"] = Account("acc-link-sms", "79991112211", "driverpass").apply { roles += "DRIVER" }
        }
        // Here SMS verification stays on: a code is asked before the prompt, and again in
        // "code-link" after the driver password.
        register("Смирнов", "Олег", "79991112211")
        settle { viewModel.authStage == "code-register" }
        type("Код из SMS", server.lastSmsCode("79991112211")!!)
        click("Подтвердить")
        // The server answers the registration with PHONE_LINK_PASSWORD_REQUIRED: the link prompt opens.
        settle { viewModel.isLinkPromptOpen() }
        rule.onNodeWithText("Этот номер уже используется в приложении водителя", substring = true).assertExists()
        field("Пароль водительского аккаунта").performTextInput("driverpass")
        inDialog("Создать аккаунт").performClick()
        settle { viewModel.authStage == "code-link" }
        // The link step sends a new code, and lastSmsCode is read again for this phone.
        type("Код из SMS", server.lastSmsCode("79991112211")!!)
        click("Подтвердить")
        settle { viewModel.isLoggedIn }
        synchronized(server.state) { assertTrue("CLIENT" in server.state.accountByPhone("79991112211")!!.roles) }
    }

    /**
     * Walks the view tree depth first and returns the first WebView, which lies outside the
     * Compose semantics tree.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    /**
     * A main-frame GET request, enough to call the WebViewClient callbacks directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun thePhoneIsConfirmedOnTheWebPage() {
        click("Забыли пароль?")
        type("Телефон", "79990000000")
        click("Подтвердить на сайте")
        var webView: WebView? = null
        // The loop keeps the WebView it found and stops once Robolectric reports a URL loaded into
        // it.
        rule.waitUntil(5_000) { webView = findWebView(rule.activity.window.decorView); webView?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = shadowOf(webView!!)
        // The page's own site stays in the WebView; other links go to another app.
        assertFalse(page.webViewClient.shouldOverrideUrlLoading(webView, request("https://rides.example/help")))
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, request("https://example.org/")))
        assertEquals(Intent.ACTION_VIEW, shadowOf(rule.activity).nextStartedActivity.action)
        // A main-frame load error with a null error object is enough to show the error text, and
        // Повторить clears it again.
        page.webViewClient.onReceivedError(webView, request(page.lastLoadedUrl), null)
        rule.onNodeWithText("Не удалось открыть страницу").assertExists()
        rule.onNodeWithText("Повторить").performClick()
        rule.onNodeWithText("Не удалось открыть страницу").assertDoesNotExist()
        // What the page's script does: hand the token and the phone to the bridge (a blank token is ignored).
        val call = Regex("""onPhoneVerified\("([^"]+)", "([^"]+)"\)""").find(URL(page.lastLoadedUrl).readText())!!
        val bridge = page.getJavascriptInterface("AndroidBridge") as PhoneVerifyBridge
        bridge.onPhoneVerified("", call.groupValues[2])
        rule.waitForIdle()
        // After the blank token the stage is still "reset-phone".
        assertEquals("reset-phone", viewModel.authStage)
        bridge.onPhoneVerified(call.groupValues[1], call.groupValues[2])
        // The real token moves on to choosing a new password and closes the web page.
        settle { viewModel.authStage == "reset-password" && !viewModel.phoneWebOpen.value }
        type("Новый пароль", "web-pass-1")
        type("Повторите пароль", "web-pass-1")
        click("Сохранить")
        settle { viewModel.authStage.isEmpty() }
        rule.onNodeWithText("Пароль изменён. Войдите с новым паролем").assertExists()
        // The password the test changed goes back to password1 for the other tests.
        synchronized(server.state) { server.state.accountByPhone("79990000000")!!.password = "password1" }
    }
}
