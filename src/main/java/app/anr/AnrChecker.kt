package app.anr

import android.os.Handler
import android.os.Looper
import app.logging2.Logger2
import app.performance.PerformanceConfig
import java.util.concurrent.TimeUnit

/**
 * ANR supervisor for detecting and reporting blocking operation on UI thread
 */
class AnrChecker(private val config: PerformanceConfig, private val listener: AnrMonitor.AnrListener) : Runnable {

    /**
     * Pings go to the main looper, so a stuck UI thread leaves them undone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var paused = false

    // blocking start time
    private var blockStartTime: Long? = null

    // duration of blocking in ms
    private var blockDuration: Long? = null

    /**
     * Starts true, so the timeout path reports nothing until one ping has succeeded. A success
     * resets it.
     */
    private var reported = true

    @Volatile
    private var ready = true

    /**
     * Throws InterruptedException to end run(), which then sets ready so the next start resubmits.
     */
    @Synchronized
    private fun checkPaused() {
        if (paused) {
            (this as java.lang.Object).wait(1000)
            if (paused) {
                throw InterruptedException()
            }
        }
    }

    @Synchronized
    fun isReady() = ready

    @Synchronized
    fun pause() {
        paused = true
    }

    @Synchronized
    fun resume() {
        paused = false
    }

    override fun run() {
        ready = false
        while (!Thread.interrupted()) {
            try {
                //creates and start a new task to be executed on the UI thread
                val ping = PingTask().apply {
                    // Holding the ping's monitor is required for wait.
                    synchronized(this) {
                        handler.post(this)
                        // give some latency to UI thread
                        // so if it occasionally will complete it in expected time
                        // then we won't report it
                        (this as java.lang.Object).wait(config.anrTimeout())
                        // if timout occur then we consider it as an ANR and starts monitoring
                        if (!isDone) {
                            // Set after the first timeout, so that wait is excluded. With
                            // anrTimeout 5000, a UI thread blocked for about 10 s is reported with
                            // a duration near 5000 ms.
                            blockStartTime = System.currentTimeMillis()
                            val waitTimeout = config.anrTimeout()
                            val anrConfirmationTime = System.currentTimeMillis() + waitTimeout
                            while (!isDone && System.currentTimeMillis() < anrConfirmationTime) {
                                synchronized(this) {
                                    // we need to give a chance to UI to recover from blocking calls
                                    // so we will wait a bit more time for Task execution confirmation
                                    (this as java.lang.Object).wait(waitTimeout)
                                }
                            }

                            // One report per block. Later timeouts while still blocked only move
                            // blockStartTime forward.
                            if (!isDone && !reported) {
                                reported = true
                                blockDuration = System.currentTimeMillis() - blockStartTime!!
                                Logger2.logDebug("UI Thread blocked for $blockDuration ms")
                                listener.onAnrDetected(
                                    AnrException(handler.looper.thread),
                                    blockDuration!!
                                )
                                blockStartTime = null
                            }
                        } else {
                            // reset state after successful ping to UI thread
                            reported = false
                            // An earlier ping timed out. This success ends that block, so it is
                            // reported with its full duration.
                            if (blockStartTime != null) {
                                // after successful ping to UI thread we need to check if we were
                                // monitoring some blocking operation and report it
                                blockDuration = System.currentTimeMillis() - blockStartTime!!
                                Logger2.logDebug("UI Thread blocked for $blockDuration")
                                listener.onAnrDetected(
                                    AnrException(handler.looper.thread),
                                    blockDuration!!
                                )
                                blockStartTime = null
                            }
                        }
                    }
                    // check if ANR checking is paused
                    checkPaused()
                    // wait sometime before new ping to UI thread
                    TimeUnit.SECONDS.sleep(5)
                }
            } catch (exception: InterruptedException) {
                Logger2.logError("Failed to run ANRSupervisor", exception)
                break
            }
        }
        // Lets AnrMonitor.start submit the checker again.
        ready = true
    }

    companion object
}
