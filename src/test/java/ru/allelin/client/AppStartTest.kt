package ru.allelin.client

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheSignInForm() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is ClientApplication)
        rule.onNodeWithText("Телефон").assertExists()
        rule.onNodeWithText("Пароль").assertExists()
        rule.onNodeWithText("Войти").assertExists()
    }
}
