/*
 * Delays an action and drops it if debounce is called again before it fires, so only the last call
 * of a burst runs.
 */
package app.net.http

import java.util.Timer
import java.util.TimerTask

class Debouncer {

    private var timer: Timer? = null

    fun debounce(delay: Long, action: () -> Unit) {
        if (timer != null) {
            timer!!.cancel()
        }

        class DebounceTask(private val owner: Timer) : TimerTask() {
            override fun run() {
                action()
                // Ends this one-shot Timer's thread once the action has run.
                owner.cancel()
            }
        }

        timer = Timer("Debouncer").also {
            it.schedule(DebounceTask(it), delay)
        }
    }

}
