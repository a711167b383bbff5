/*
 * Builds lifecycle timers around the given callback with a fixed interval of 3 × 60 × 1000 =
 * 180000 ms, that is three minutes.
 */
package app.lifecycle.timer

class LifecycleTimerFactory {
    fun create(lifecycleListenerCallback: () -> Unit): TimerController {
        return LifecycleTimer(
            intervalMillis = LIFECYCLE_TIMER_INTERVAL_MILLIS,
            lifecycleListenerCallback = lifecycleListenerCallback,
        )
    }

    companion object {
        private const val LIFECYCLE_TIMER_INTERVAL_MILLIS = 3 * 60 * 1000L
    }
}
