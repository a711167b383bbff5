package app.ui

/**
 * Monotonic time in milliseconds, for timeouts measured by the caller.
 */
object Clock {
    @JvmStatic
    fun now(): Long = System.nanoTime() / 1_000_000L
}
