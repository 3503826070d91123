package app.avatar

import androidx.compose.runtime.Composable
import app.widget.DriverAvatar

/** The avatars of the order screens. */
object AvatarViews {
    /** The driver's round avatar (see [DriverAvatar]). */
    @Composable
    fun driverAvatar(photoUrl: String?) {
        DriverAvatar(photoUrl)
    }
}
