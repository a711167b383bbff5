/*
 * Sends a ScreenEvent to ScreenTracker whenever an activity resumes, as long as the tracking is
 * enabled.
 */
package app.tracking.activity

import android.app.Activity
import app.logging2.Logger2
import app.tracking4.ScreenTracker
import app.tracking.event.ScreenEvent
import app.tracking.sdk.Sdk
import app.tracking.lifecycle.ActivityLifecycleListener

class ScreenViewTracker : ActivityLifecycleListener {

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        val sdkConfig = Sdk.getConfig()
        // A missing config counts as enabled, so tracking stops only when a config exists with
        // isEnabled false.
        if ( sdkConfig == null || sdkConfig.isEnabled ) {
            Logger2.d("Activity Resumed: ${activity.localClassName}")

            trackScreenView(activity)
        }
    }

    private fun trackScreenView(activity: Activity) {
        val name: String = activity.localClassName
        val className: String = activity.javaClass.simpleName
        val description: String? = activity.findScreenDescription()

        // The simple class name serves as screenClass and as the fallback description.
        // localClassName serves as screenName.
        ScreenTracker.instance.trackScreen(
            ScreenEvent(
                screenClass = className,
                screenName = name,
                screenDescription = description ?: className,
            )
        )
    }
}
