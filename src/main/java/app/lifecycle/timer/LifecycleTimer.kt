/*
 * Runs the callback once at start, then every intervalMillis on a daemon Timer thread until stop
 * cancels it; stop does nothing when no timer is running.
 */
package app.lifecycle.timer

import java.util.Timer
import java.util.TimerTask

class LifecycleTimer(
    private val intervalMillis: Long,
    private val lifecycleListenerCallback: () -> Unit,
) : TimerController {
    private var timer: Timer? = null

    override fun start() {
        lifecycleListenerCallback.invoke()

        timer = Timer(true).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    lifecycleListenerCallback.invoke()
                }
            }, intervalMillis, intervalMillis)
        }
    }

    override fun stop() {
        timer?.cancel()
        timer = null
    }
}
