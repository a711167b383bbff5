package app.logging2

import timber.log.Timber

import android.util.Log

/**
 * Prints WARN and higher log calls to standard output as "[LEVEL] message", with both log
 * overrides routing to the same printer and ignoring the tag and throwable.
 */
internal class DebugLogTree : Timber.Tree() {
    private fun logToConsole(priority: Int, message: String?) {
        if (isPrinted(priority)) {
            val tag = priorityName(priority)
            val logMessage = "[$tag] $message"
            println(logMessage)
        }
    }

    private fun isPrinted(priority: Int): Boolean {
        // Android priorities run from VERBOSE 2 to ASSERT 7, so this passes WARN, ERROR and
        // ASSERT.
        return priority >= Log.WARN
    }

    private fun priorityName(priority: Int): String {
        return when (priority) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            // ASSERT prints as "FATAL".
            Log.ASSERT -> "FATAL"
            else -> "UNKNOWN"
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logToConsole(priority, message)
    }

    override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        logToConsole(priority, message)
    }
}
