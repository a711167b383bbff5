package startup

import android.app.Application
import app.analytics2.AdobeTracker
import app.analytics.adjust.AdjustTracker
import app.push.batch.BatchTracker
import app.res.KatanaApplication
import app.tracking.TrackingDispatcher
import app.tracking.internalapp.InternalAppTracker
import citrus.tracking.CitrusTracker
import com.google.firebase.FirebaseApp
import gfk.tracking.GfKTracker
import instana.tracking.InstanaTracker
import org.rewedigital.katana.injectNow

/** One-time start work of the app's libraries, run by the Application after the graph is built. */
object StartupInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        // Without a configuration (no google-services values) Firebase stays uninitialised.
        FirebaseApp.initializeApp(application)
        // Batch's push setup (configuration, lifecycle helper, the notification channel's name).
        push.configure(application)
        // TrackingDispatcher's trackers are lateinit: they are handed over before anything tracks.
        val component = KatanaApplication.component()
        TrackingDispatcher.initTrackers(
            adjustTracker = component.injectNow<AdjustTracker>(),
            adobeTracker = component.injectNow<AdobeTracker>(),
            batchTracker = component.injectNow<BatchTracker>(),
            citrusTracker = component.injectNow<CitrusTracker>(),
            gfKTracker = component.injectNow<GfKTracker>(),
            instanaTracker = component.injectNow<InstanaTracker>(),
            internalAppTracker = component.injectNow<InternalAppTracker>()
        )
    }
}
