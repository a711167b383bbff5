package root

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's root: once started, it follows the activities' lifecycle and knows the activity in
 * front (null while the app is in the background).
 */
class RootComponent(private val application: Application) {

    @Volatile
    var currentActivity: Activity? = null
        private set

    private var started = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }
        override fun onActivityPaused(activity: Activity) {
            if (currentActivity === activity) currentActivity = null
        }
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    fun start() {
        if (started) return
        started = true
        application.registerActivityLifecycleCallbacks(callbacks)
    }
}
