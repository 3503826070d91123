/*
 * Calls AlleLinApi directly, with no activity, against the shared RideServer to check its token
 * refresh. After expireAccessTokens the next call must still succeed and leave a new refresh token
 * stored. When refresh tokens are revoked as well, the call must throw IOException, both stored
 * tokens must be cleared and expired must turn true.
 */
package ru.allelin.client

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AlleLinApi against the ride server stand-in: a stale access token is refreshed once and retried. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private val server = StubServer.server
    /**
     * The application's own API object, so its token store is the one the app uses.
     */
    private val api get() = ApplicationProvider.getApplicationContext<ClientApplication>().api

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() = runBlocking {
        api.login("/auth/client/login", "79990000000", "password1")
        // The refresh token from the login, kept for comparison.
        val oldRefresh = api.store.get("refresh")
        server.expireAccessTokens()
        assertEquals("Иван", api.getProfile().firstName)
        // A changed refresh token shows that the refresh actually ran rather than the old access
        // token being accepted.
        assertNotEquals(oldRefresh, api.store.get("refresh"))
        // A successful refresh does not end the session.
        assertFalse(api.expired.value)
    }

    @Test
    fun refusedRefreshEndsTheSession() = runBlocking {
        api.login("/auth/client/login", "79990000000", "password1")
        server.expireAccessTokens()
        server.revokeRefreshTokens()
        try {
            api.getProfile()
            fail("a refused refresh must fail the call")
        } catch (expected: java.io.IOException) {
        }
        // A refused refresh removes both tokens, so no later call reuses them.
        assertNull(api.store.get("token"))
        assertNull(api.store.get("refresh"))
        assertTrue(api.expired.value)
    }
}
