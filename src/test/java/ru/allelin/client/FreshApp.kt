package ru.allelin.client

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts a test as on a newly installed app: no stored session or settings. Robolectric keeps the
 * preferences that the previous test of the same JVM wrote, so this runs before the activity rule.
 * Afterwards it runs the main looper's leftover work: a Compose message that Robolectric drops when it
 * resets the looper would stall Compose in every later test of the JVM.
 */
class FreshApp : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<ClientApplication>()
        app.api.store.clear()
        app.getSharedPreferences("allelin", Context.MODE_PRIVATE).edit().clear().commit()
    }

    override fun after() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
