/*
 * Restyles the user-location view through UserLocationStyler when MapKit adds or updates it, and
 * does nothing when it is removed.
 */
package app.map

import android.content.Context
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView

/**
 * Listens for the Yandex MapKit user-location object events and delegates
 * styling to [UserLocationStyler].
 */
internal class UserLocationListener(
    private val context: Context
) : UserLocationObjectListener {
    override fun onObjectAdded(view: UserLocationView) = UserLocationStyler.style(context, view)
    override fun onObjectRemoved(view: UserLocationView) = Unit
    /**
     * The event is not inspected, so every update reapplies the same styling as an addition.
     */
    override fun onObjectUpdated(view: UserLocationView, event: ObjectEvent) =
        UserLocationStyler.style(context, view)
}
