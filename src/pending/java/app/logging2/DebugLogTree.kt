package app.logging2

import android.util.Log

internal class DebugLogTree : HE.a_2.c_2() {
    private fun logToConsole(priority: Int, message: String?) {
        // Only WARN, ERROR and ASSERT are printed; tag and throwable are dropped.
        if (isLoggable(priority)) {
            val tag = priorityName(priority)
            val logMessage = "[$tag] $message"
            K9.b_2.C(K9.a_2(logMessage))
        }
    }

    private fun isLoggable(priority: Int): Boolean {
        return priority >= Log.WARN
    }

    private fun priorityName(priority: Int): String {
        return when (priority) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            // ASSERT is labelled FATAL, not ASSERT.
            Log.ASSERT -> "FATAL"
            else -> "UNKNOWN"
        }
    }

    override fun l(priority: Int, tag: String?, message: String, t: Throwable?) {
        logToConsole(priority, message)
    }

    override fun m(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        logToConsole(priority, message)
    }
}
