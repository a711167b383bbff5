package app.crash

import android.os.Handler
import android.os.Looper
import app.logging2.Logger2

/**
 * Java Crash Handler. Will forward any exception to a crash report service
 */
internal class CrashHandler(
    private val crashService: CrashReporter,
    private val originalHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            crashService.reportCrash(thread, throwable)
        } else {
            // The post is not awaited; control passes to the original handler right away.
            Handler(Looper.getMainLooper()).post { crashService.reportCrash(thread, throwable) }
        }
        Logger2.logDebug("Handover control to default Exception Handler")
        // Always forwarded, so the platform's own crash handling still runs after reporting.
        originalHandler.uncaughtException(thread, throwable)
    }

    fun restoreDefaultHandler() {
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Restores only while some CrashHandler is the default, leaving any handler installed
        // later in place.
        if (defaultUncaughtExceptionHandler is CrashHandler)
            Thread.setDefaultUncaughtExceptionHandler(originalHandler)
    }

    fun install() {
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Skips installing when any CrashHandler is already the default, so the handlers are never
        // chained to each other.
        if (defaultUncaughtExceptionHandler !is CrashHandler)
            Thread.setDefaultUncaughtExceptionHandler(this)
    }
}
