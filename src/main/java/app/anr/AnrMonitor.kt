/*
 * Runs one AnrChecker on a single-thread executor, then pauses it on stop and resumes or resubmits
 * it on start.
 */
package app.anr

import app.performance.PerformanceConfig
import java.util.concurrent.Executors

class AnrMonitor(performanceMonitorConfig: PerformanceConfig, callback: AnrListener) {
    private val checker = AnrChecker(performanceMonitorConfig, callback)
    private val executor = Executors.newSingleThreadExecutor()

    @Synchronized
    fun start() {
        synchronized(checker) {
            // isReady is true before the checker's first run and after its loop exits, so only
            // then is it submitted again; otherwise it is just unpaused.
            if (checker.isReady()) {
                executor.execute(checker)
            } else {
                checker.resume()
            }
        }
    }

    @Synchronized
    fun stop() {
        checker.pause()
    }

    fun interface AnrListener {
        fun onAnrDetected(exception: AnrException, duration: Long)
    }
}
