/*
 * Launches MainActivity under Robolectric on cleared data. It checks that the application object
 * is ClientApplication and that the first screen is the sign-in form, found by its phone, password
 * and sign-in texts.
 */
package ru.allelin.client

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    /**
     * FreshApp is the outer rule, so stored data is cleared before the activity launches, and its
     * looper cleanup runs after the activity closes.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(FreshApp()).around(rule)

    @Test
    fun startsOnTheSignInForm() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is ClientApplication)
        rule.onNodeWithText("Телефон").assertExists()
        rule.onNodeWithText("Пароль").assertExists()
        rule.onNodeWithText("Войти").assertExists()
    }
}
