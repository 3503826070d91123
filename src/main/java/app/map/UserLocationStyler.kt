package app.map

import android.content.Context
import com.yandex.mapkit.user_location.UserLocationView

/** The map SDK key and the look of the user's location mark. */
object UserLocationStyler {
    @JvmField
    var apiKey: String = ""

    /** Colours the location pin, its heading arrow and the accuracy circle. */
    fun style(context: Context, view: UserLocationView) {
        view.pin.userData = 0xFF1E88E5.toInt()
        view.arrow.userData = 0xFF1E88E5.toInt()
        view.accuracyCircle.fillColor = 0x331E88E5
        view.accuracyCircle.strokeColor = 0x801E88E5.toInt()
    }
}
