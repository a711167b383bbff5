/*
 * Runs a callback once after a delay, but only while the application lifecycle is resumed.
 * startTimer records an absolute deadline and posts completionHandler on the shared handler. On
 * pause the lifecycle observer removes that post. On resume it fires at once if the deadline has
 * passed, or reposts for the time left. Firing or cancelTimer detaches the observer, so a finished
 * timer ignores later resumes.
 */
package com.mineto.digital.msco.util.timer

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.mineto.digital.msco.core.ApplicationLifecycleProvider
import com.mineto.digital.msco.util.util.HandlerProvider

class LifecycleAwareTimer(private val runnable: Runnable) {

    private val currentLifecycle: Lifecycle = ApplicationLifecycleProvider.lifecycleOwner.lifecycle
    private val mHandler: Handler = HandlerProvider.instance
    /**
     * Absolute deadline in epoch millis; while it is null, onResume does nothing.
     */
    private var mTimeoutTick: Long? = null

    private val lifecycleObserver = object: DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            mHandler.removeCallbacks(completionHandler)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            mTimeoutTick?.let {
                // A 10 000 ms deadline with 4 000 ms spent paused leaves 6 000 ms to repost.
                val timeoutLength = it - System.currentTimeMillis()
                if (timeoutLength <= 0) {
                    mTimeoutTick = -1L
                    completionHandler.run()
                } else {
                    startTimer(timeoutLength)
                }
            }
        }
    }

    private val completionHandler: Runnable = Runnable {
        runnable.run()
        currentLifecycle.removeObserver(lifecycleObserver)
    }

    init {
        // Registered at construction, so any resume events delivered on add arrive before
        // startTimer and are ignored.
        currentLifecycle.addObserver(lifecycleObserver)
    }

    fun cancelTimer() {
        mTimeoutTick = null
        mHandler.removeCallbacks(completionHandler)
        currentLifecycle.removeObserver(lifecycleObserver)
    }

    fun startTimer(delay: Long) {
        // Dropping any pending post first makes a second startTimer restart the countdown instead
        // of firing twice.
        mHandler.removeCallbacks(completionHandler)
        mTimeoutTick = System.currentTimeMillis() + delay
        mHandler.postDelayed(completionHandler, delay)
    }
}
