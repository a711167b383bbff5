package app.performance

/**
 * Settings of the performance monitors: how long (ms) the UI thread may take to answer a ping
 * before it counts as blocked.
 */
class PerformanceConfig(private val anrTimeoutMillis: Long = 5000L) {
    fun anrTimeout(): Long = anrTimeoutMillis
}
