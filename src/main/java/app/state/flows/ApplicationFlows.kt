/*
 * Turns application-wide activity lifecycle callbacks into a Flow, registering one listener for
 * each collector and removing it when collection ends. The listener is shared by every activity,
 * so its flags hold whatever the most recent callback from any activity recorded. A later
 * callback, possibly on another activity, is compared against those flags.
 */
package app.state.flows

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits when an activity starts again without a configuration change in between,
 * or resumes after leaving multi-window or picture-in-picture mode.
 */
fun Application.observeActivityResumes(): Flow<Unit> = callbackFlow {
  val listener = object : Application.ActivityLifecycleCallbacks {

    private var wasInMultiWindow: Boolean? = null
    private var wasInPictureInPicture: Boolean? = null
    // Null until some activity stops, so a start before any stop emits nothing.
    private var wasChangingConfigurations: Boolean? = null

    // Null or false flags never count, so only leaving a recorded multi-window or
    // picture-in-picture mode is treated as a change.
    private val Activity.isWindowModeChanged: Boolean
      get() = (wasInMultiWindow == true && !isInMultiWindowMode) ||
        (wasInPictureInPicture == true && !isInPictureInPictureMode)

    override fun onActivityResumed(activity: Activity) {
      if (activity.isWindowModeChanged) trySend(Unit)

      wasInMultiWindow = activity.isInMultiWindowMode
      wasInPictureInPicture = activity.isInPictureInPictureMode
    }
    
    override fun onActivityStopped(activity: Activity) {
      wasChangingConfigurations = activity.isChangingConfigurations
    }
    
    // False means the last stop was not part of a configuration change: home and back emits, while
    // a rotation leaves true and stays silent.
    override fun onActivityStarted(activity: Activity) {
      if (wasChangingConfigurations == false) trySend(Unit)
    }

    // These values become the baseline that the next resume compares against.
    override fun onActivityPaused(activity: Activity) {
      wasInMultiWindow = activity.isInMultiWindowMode
      wasInPictureInPicture = activity.isInPictureInPictureMode
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
  }

  registerActivityLifecycleCallbacks(listener)

  // Suspends until the collector cancels, then unregisters so the listener does not outlive
  // collection.
  awaitClose {
    unregisterActivityLifecycleCallbacks(listener)
  }
}
