/*
 * Produces application-level activity lifecycle callbacks that attach one
 * FragmentLifecycleCallbacks to each FragmentActivity's supportFragmentManager. The two factories
 * differ only in the hook. One registers in onActivityPreCreated, which the platform dispatches
 * only from API 29. The other registers in onActivityCreated, which is also available on older
 * levels. Activities that are not FragmentActivity are skipped.
 */
package app.tracking.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.fragment.autoclear.ActivityLifecycleObserver as ActivityLifecycleListener

internal class ActivityFragmentRegistrar {

    fun createPreCreatedCallbacks(
        fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks,
    ): Application.ActivityLifecycleCallbacks =
        object : ActivityLifecycleListener {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    registerFragmentCallbacks(activity, fragmentCallbacks)
                }
            }
        }

    fun createCreatedCallbacks(
        fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks,
    ): Application.ActivityLifecycleCallbacks =
        object : ActivityLifecycleListener {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    registerFragmentCallbacks(activity, fragmentCallbacks)
                }
            }
        }

    private fun registerFragmentCallbacks(activity: FragmentActivity, callbacks: FragmentManager.FragmentLifecycleCallbacks) {
        // Passing true also registers the callbacks for fragments nested inside other fragments at
        // any depth.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
    }
}
