/*
 * Catches uncaught exceptions on any thread and has the CrashReporter record them on the main
 * thread. It then passes the same thread and throwable to the handler it was built with. install
 * makes this object the process-wide default unless a CrashHandler already holds that role, and
 * restoreDefaultHandler puts the saved handler back.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import app.logging2.Logger2

/**
 * Java Crash Handler. Will forward any exception to a crash report service
 */
internal class CrashHandler(
    private val crashService: CrashReporter,
    private val originalHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // The report runs inline here because posting to the main looper and then waiting from the
        // main thread itself would block forever.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            crashService.reportCrash(thread, throwable)
        } else {
            // The post is awaited, so the report completes before the original handler runs.
            val reported = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post {
                try {
                    crashService.reportCrash(thread, throwable)
                } finally {
                    // This is in finally so that a report which throws still releases the waiting
                    // thread.
                    reported.countDown()
                }
            }
            reported.await()
        }
        Logger2.logDebug("Handover control to default Exception Handler")
        originalHandler.uncaughtException(thread, throwable)
    }

    fun restoreDefaultHandler() {
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (defaultUncaughtExceptionHandler is CrashHandler)
            Thread.setDefaultUncaughtExceptionHandler(originalHandler)
    }

    fun install() {
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Any existing CrashHandler counts, so calling install twice never chains one CrashHandler
        // inside another.
        if (defaultUncaughtExceptionHandler !is CrashHandler)
            Thread.setDefaultUncaughtExceptionHandler(this)
    }
}
