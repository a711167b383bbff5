package com.lorrilix.util.timer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

class LifecycleAwareTimer(val runnable: Runnable) {
    /**
     * The timer fires on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mTimeoutTick: Long? = null
    private var completionHandler: Runnable = object : Runnable {
        override fun run() {
            runnable.run()
            // One-shot: after firing, it stops listening for resume.
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        }
    }

    fun cancelTimer() {
        mTimeoutTick = null
        mHandler.removeCallbacks(completionHandler)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    fun startTimer(delay: Long) {
        // Drops any pending run so that restarting never fires twice.
        mHandler.removeCallbacks(completionHandler)
        // Wall-clock deadline, kept so that resume can work out the time left.
        mTimeoutTick = System.currentTimeMillis() + delay
        mHandler.postDelayed(completionHandler, delay)
        // Posted first: while the app is resumed, adding the observer replays resume, which
        // restarts the timer and so drops this post instead of adding a second one.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    private val lifecycleObserver = object : LifecycleObserver {
        // On resume, fire at once if the timeout passed in the background, else restart with the remaining time
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onApplicationResume() {
            val timeoutTick = mTimeoutTick
            if (timeoutTick != null) {
                // e.g. a 30000 ms timer paused after 10000 ms and resumed 5000 ms later restarts
                // with 15000 ms.
                val delay = timeoutTick - System.currentTimeMillis()
                if (delay <= 0) {
                    mTimeoutTick = -1
                    completionHandler.run()
                } else {
                    startTimer(delay)
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onApplicationPause() {
            // Nothing fires while paused; resume either fires at once or reschedules from
            // mTimeoutTick.
            mHandler.removeCallbacks(completionHandler)
        }
    }
}
