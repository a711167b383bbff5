package app.ui

/**
 * Wall-clock time in milliseconds, for timeouts measured by the caller.
 */
object Clock {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
