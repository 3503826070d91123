package app.push

import android.app.Application
import com.google.firebase.FirebaseApp

/** Push bootstrap: brings up Firebase when the build carries its configuration. */
object ChatAssets {
    @JvmStatic
    fun init(app: Application) {
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
    }
}
