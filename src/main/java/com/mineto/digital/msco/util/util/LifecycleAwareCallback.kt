/*
 * Runs an action with a result only while its lifecycle is at least started. A result arriving
 * earlier is held and delivered on the next resume. The observer removes itself after delivering
 * and when the lifecycle is destroyed.
 */
package com.mineto.digital.msco.util.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

open class LifecycleAwareCallback<T>(
        private val lifecycle: Lifecycle,
        private val action: (T) -> Unit) : DefaultLifecycleObserver {

    private var actionParam: T? = null

    init {
        lifecycle.addObserver(this)
    }

    fun onComplete(param: T) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycle.removeObserver(this)
            action(param)
        } else {
            // Only the latest parameter is kept; another call before resume replaces it.
            actionParam = param
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycle.removeObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        actionParam?.let {
            lifecycle.removeObserver(this)
            action(it)
            actionParam = null
        }
    }
}
