package app

import android.content.Context
import app.map.UserLocationStyler
import com.yandex.mapkit.MapKitFactory

/** Hands the map SDK its key and initialises it, once per process. */
object MapBootstrap {
    @JvmStatic
    fun start(context: Context) {
        MapKitFactory.setApiKey(UserLocationStyler.apiKey)
        MapKitFactory.initialize(context)
    }
}
