/*
 * Writes the app's messages to Logcat under one common tag. The error methods always write, while
 * the debug and info methods first check a shared flag and drop the message while it is off. The
 * many error and debug variants funnel into a few Log calls. The variants that take a tag fall
 * back to the common tag when it is null.
 */
package logging

import android.util.Log

/**
 * The app's log. Errors are always written; debug and info messages only while debug logging is
 * enabled (the Application sets it from its debug flag).
 */
object Logger {

    private const val TAG = "App"

    /**
     * Volatile, so a flag set on one thread is seen by logging calls on any other.
     */
    @Volatile
    private var debugEnabled = false

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    @JvmStatic
    fun d(message: Any?) {
        if (!debugEnabled) return
        // A Throwable is logged with its message and stack trace; anything else is logged by its
        // text form, so a null message logs as "null".
        if (message is Throwable) Log.d(TAG, message.message, message) else Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun i(message: String) {
        if (debugEnabled) Log.i(TAG, message)
    }

    @JvmStatic
    fun log(message: String) {
        if (debugEnabled) Log.d(TAG, message)
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        if (debugEnabled) Log.d(TAG, throwable.message, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logDebug(msg: String, tr: Throwable? = null, tag: String? = null) {
        if (debugEnabled) Log.d(tag ?: TAG, msg, tr)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    @JvmOverloads
    fun e(throwable: Throwable, message: String? = null) {
        // When no message is given, the throwable's own message is used, and that may itself be
        // null.
        Log.e(TAG, message ?: throwable.message, throwable)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        e(throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(message: String, throwable: Throwable? = null, tag: String? = null) {
        // Every message-first error variant ends here, and a null tag means the common tag.
        Log.e(tag ?: TAG, message, throwable)
    }

    @JvmStatic
    fun logE(message: String, throwable: Throwable?) {
        error(message, throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        e(throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(message: String, throwable: Throwable? = null, tag: String? = null) {
        error(message, throwable, tag)
    }

    /** Logs [throwable] with the place it was caught ("Class@method"). */
    @JvmStatic
    fun logErrorDetails(throwable: Throwable, where: String) {
        Log.e(TAG, "$where: ${throwable.message}", throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        e(throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logException(message: String, throwable: Throwable? = null, tag: String? = null) {
        error(message, throwable, tag)
    }

    /** Like [error], but never throws: a failure while logging is dropped. */
    @JvmStatic
    @JvmOverloads
    fun logSafely(message: String, throwable: Throwable? = null, tag: String? = null) {
        runCatching { error(message, throwable, tag) }
    }
}
