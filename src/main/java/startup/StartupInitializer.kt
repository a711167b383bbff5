package startup

import android.app.Application
import com.google.firebase.FirebaseApp

/** One-time start work of the app's libraries, run by the Application after the graph is built. */
object StartupInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        // Without a configuration (no google-services values) Firebase stays uninitialised.
        FirebaseApp.initializeApp(application)
    }
}
