package app.concurrent2

import java.lang.System.currentTimeMillis

/**
 * Limits how often an action runs: once started, further calls are ignored
 * until [durationMillis] has elapsed.
 */
class RateGate(private val durationMillis: Long) {

    /**
     * The rate gate is active when running
     */
    var active = false

    /**
     * The rate gate expires after a certain allowable amount of time has elapsed
     */
    var expiresAt = currentTimeMillis()

    companion object {

        /**
         * Runs [action] unless the gate is active and has not yet expired,
         * then keeps the gate closed for its duration.
         */
        fun runIfIdle(holder: RateGate, action: () -> Unit) {
            val timeNow = currentTimeMillis()

            // The comparison is strict: with a 500 ms duration started at 1000, a call at 1500 is
            // ignored and one at 1501 runs.
            if ((holder.expiresAt < timeNow) && holder.active) {
                holder.active = false
            }

            if (!holder.active) {
                // The gate closes before action runs, so a nested call from action is ignored.
                holder.active = true
                holder.expiresAt = timeNow + holder.durationMillis
                action()
            }
        }
    }
}
