package app.firebase

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import core.CoreApplication

/**
 * Makes sure the default Firebase app exists before the main screen uses Firebase: it is initialised
 * from the application's resources unless the Application already did so. Without a configuration
 * (no google-services values) Firebase stays uninitialised and the services that need it are left off.
 */
fun Firebase.setUp() {
    val application = CoreApplication.getInstance()
    if (FirebaseApp.getApps(application).isEmpty()) {
        FirebaseApp.initializeApp(application)
    }
}
