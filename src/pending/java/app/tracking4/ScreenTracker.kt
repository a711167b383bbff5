/*
 * Mirrors the current screen event into the shared map from Sdk.screenParams() and keeps the Sdk
 * screen name in step with it. trackScreen is the only entry point: it reads the previous event's
 * activity class name, stores the new event in currentActivity, and then either starts activity
 * tracking, restarts it when the activity class changed, or records the fragment. lastScreenName
 * and skipFragmentUpdate carry state from call to call so that a fragment already named in the
 * previous event's active screens list, under the same activity, is not recorded again.
 */
package app.tracking4

import app.core.Sdk
import app.screen.ScreenEvent
import java.util.concurrent.atomic.AtomicReference

object ScreenTracker {


    /**
     * Holds the previous event's activeScreensList string; it is matched against the new fragment
     * class name in trackScreen and cleared when the activity changes.
     */
    private var lastScreenName: String? = null
    /**
     * Set once a fragment is skipped as already tracked; while it is true, trackScreen keeps the
     * older lastScreenName instead of replacing it with the newest list.
     */
    private var skipFragmentUpdate: Boolean = false
    /**
     * Writes the four activity keys; with a null event each value becomes the string "null",
     * because toString on a null receiver returns "null". The resume time is System.nanoTime, a
     * monotonic count, not wall-clock time.
     */
    private fun putActivityParams(currentActivity: ScreenEvent?) {
        with(Sdk.screenParams()) {
            put(
                DockViewModel.ACTIVITY_RESUME_TIME.value,
                System.nanoTime().toString()
            )
            put(
                DockViewModel.ACTIVITY_CLASS_NAME.value,
                currentActivity?.activityClassName().toString()
            )
            put(
                DockViewModel.ACTIVITY_LOCAL_PATH_NAME.value,
                currentActivity?.activityLocalPathName().toString()
            )
            put(
                DockViewModel.ACTIVITY_SCREEN_NAME.value,
                currentActivity?.activityScreenName().toString()
            )
        }
    }

    /**
     * Drops all five fragment keys so that values from the previous activity's fragment do not
     * outlive an activity change.
     */
    private fun removeFragmentParams() {
        with(Sdk.screenParams()) {
            remove(
                DockViewModel.FRAGMENT_SCREEN_NAME.value

            )
            remove(
                DockViewModel.FRAGMENT_CLASS_NAME.value
            )
            remove(
                DockViewModel.FRAGMENT_ACTIVE_SCREENS_LIST.value
            )
            remove(
                DockViewModel.FRAGMENT_LOCAL_PATH_NAME.value
            )
            remove(
                DockViewModel.FRAGMENT_RESUME_TIME.value
            )
        }
    }

    var currentActivity: AtomicReference<ScreenEvent?> = AtomicReference(null)
        private set

    /**
     * Assigned only by startActivityTracking, so it keeps the first tracked activity's values;
     * restartActivityTracking does not update it.
     */
    var activityParams: Map<String, String> = emptyMap()
        private set

    private fun setScreenName(name: String?) {
        Sdk.setScreenName(name)
    }

    /**
     * Each key gets its own System.nanoTime call, so the resume time kept in activityParams can
     * differ slightly from the one written to the shared map.
     */
    private fun startActivityTracking(currentActivity: ScreenEvent?) {
        activityParams = mapOf(
            DockViewModel.ACTIVITY_RESUME_TIME.value to System.nanoTime().toString(),
            DockViewModel.ACTIVITY_CLASS_NAME.value to currentActivity?.activityClassName().toString(),
            DockViewModel.ACTIVITY_LOCAL_PATH_NAME.value to currentActivity?.activityLocalPathName().toString(),
            DockViewModel.ACTIVITY_SCREEN_NAME.value to currentActivity?.activityScreenName().toString()
        )

        putActivityParams(currentActivity)
        setScreenName(currentActivity?.activityScreenName())
    }

    /**
     * Used on an activity change: activity keys are overwritten and every fragment key is removed
     * before the screen name is switched.
     */
    private fun restartActivityTracking(currentActivity: ScreenEvent?) {
        putActivityParams(currentActivity)
        removeFragmentParams()
        setScreenName(currentActivity?.activityScreenName())
    }

    private fun startFragmentTracking(currentActivity: ScreenEvent?) {
        with(Sdk.screenParams()) {
            put(
                DockViewModel.FRAGMENT_RESUME_TIME.value,
                System.nanoTime().toString()
            )
            put(
                DockViewModel.FRAGMENT_CLASS_NAME.value,
                currentActivity?.fragmentClassName().toString()
            )
            put(
                DockViewModel.FRAGMENT_LOCAL_PATH_NAME.value,
                currentActivity?.fragmentLocalPathName().toString()
            )
            put(
                DockViewModel.FRAGMENT_SCREEN_NAME.value,
                currentActivity?.fragmentScreenName().toString()
            )
            // The list key is written only when the list is non-blank; otherwise it keeps whatever
            // value an earlier call left.
            if(!currentActivity?.activeScreensList().isNullOrBlank()) {
                Sdk.screenParams().put(
                    DockViewModel.FRAGMENT_ACTIVE_SCREENS_LIST.value,
                    currentActivity?.activeScreensList().toString()
                )
            }
        }



        // A fragment screen name replaces the activity screen name set earlier.
        setScreenName(currentActivity?.fragmentScreenName())
    }

    fun trackScreen(screen: ScreenEvent?) {
        val prevClassName = currentActivity.get()?.activityClassName()
        // The previous list is remembered only when the last call did not skip its fragment.
        if (currentActivity.get()?.activeScreensList() != null) {
            val isActiveFragmentPrevious = !skipFragmentUpdate
            if (isActiveFragmentPrevious) {
                lastScreenName = currentActivity.get()?.activeScreensList()
            }
        }
        currentActivity.set(screen)

        // On the first event, or when the previous event had a null activity class name, only the
        // activity is tracked and the method returns, so that event's fragment is not recorded.
        if (prevClassName == null) {
            //No screen was tracked before
            startActivityTracking(screen)
            return
        }

        if (prevClassName != screen?.activityClassName()) {
            //Current activity was changed since last time
            restartActivityTracking(screen)
            skipFragmentUpdate = false
            lastScreenName = null
        }


        // Example: the previous list is "HomeFragment,ListFragment", the activity is unchanged,
        // and the new fragment class is "ListFragment", so contains matches and the fragment is
        // skipped. The match is on substrings, not list entries.
        if (!screen?.fragmentClassName().isNullOrBlank()) {
            val isFragmentWasTrackedBefore =
                prevClassName == screen?.activityClassName() && lastScreenName != null && lastScreenName!!.contains(
                    screen?.fragmentClassName().toString()
                )
            if (isFragmentWasTrackedBefore) {
                skipFragmentUpdate = true
                return
            }
            startFragmentTracking(screen)
        }
    }
}
