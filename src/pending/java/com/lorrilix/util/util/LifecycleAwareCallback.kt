/*
 * Delays a callback until its lifecycle is at least started, so a result that arrives in the
 * background is delivered on the next resume. The object registers itself as an observer when it
 * is built. It unregisters after the action runs or when the lifecycle is destroyed, so each
 * instance runs the action at most once.
 */
package com.lorrilix.util.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

open class LifecycleAwareCallback<T>(private val lifecycle: Lifecycle, private val action: ((param: T) -> Unit)) : LifecycleObserver {
    private var actionParam: T? = null

    init {
        lifecycle.addObserver(this)
    }

    // Runs the action now if started, otherwise keeps the parameter until the next resume
    fun onComplete(param: T) {
        // STARTED also covers RESUMED, so the action runs at once in either state.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycle.removeObserver(this)
            action(param)
        } else {
            // Only the latest parameter is kept; another call before resume replaces it.
            actionParam = param
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // A parameter still waiting here is never delivered.
        lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val actionParam = actionParam
        if(actionParam != null) {
            // The observer is removed before the action runs, so a later resume cannot run it a
            // second time.
            lifecycle.removeObserver(this)
            action(actionParam)
            this.actionParam = null
        }
    }
}
