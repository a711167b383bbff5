package app.logging2

import timber.log.Timber

import android.util.Log
import app.dispatchers.TransferError

object Logger2 {

    /**
     * Logs an info message to the planted log trees.
     * @param message Log message.
     * @param throwable Optional throwable for error logging.
     * @param tag Optional tag for filtering logs.
     */
    fun logInfo(message: String, throwable: Throwable? = null, tag: String? = null) {
        val logMessage = buildMessage(tag, message, throwable)
        Timber.i(throwable, logMessage)
    }

    /**
     * Logs an error message at ERROR level; with a throwable it goes through logSafely.
     * @param message Log message.
     * @param throwable Optional throwable for error logging.
     * @param tag Optional tag for filtering logs.
     */
    fun logError(message: String, throwable: Throwable? = null, tag: String? = null) {
        if (throwable != null) {
            logSafely(message, throwable, tag)
        } else {
            Timber.log(Log.ERROR, null as Throwable?, buildMessage(tag, message, null).replace("%", "%%"), CrashlyticsTree.buildTags(tag))
        }
    }

    /**
     * Logs a warning message to the planted log trees.
     * @param message Log message.
     * @param throwable Optional throwable for error logging.
     * @param tag Optional tag for filtering logs.
     */
    fun logWarning(message: String, throwable: Throwable? = null, tag: String? = null) {
        val logMessage = buildMessage(tag, message, throwable)
        Timber.w(throwable, logMessage)
    }

    /**
     * Logs a debug message to the planted log trees.
     * @param message Log message.
     * @param throwable Optional throwable for error logging.
     * @param tag Optional tag for filtering logs.
     */
    fun logDebug(message: String, throwable: Throwable? = null, tag: String? = null) {
        val logMessage = buildMessage(tag, message, throwable)
        Timber.d(throwable, logMessage)
    }

    /**
     * Logs a trace message to the planted log trees.
     * @param message Log message.
     * @param throwable Optional throwable for error logging.
     * @param tag Optional tag for filtering logs.
     */
    fun logTrace(message: String, throwable: Throwable? = null, tag: String? = null) {
        val logMessage = buildMessage(tag, message, throwable)
        Timber.v(throwable, logMessage)
    }


    /**
     * ERROR-level entry point; the tag map goes as the single vararg that CrashlyticsTree.log reads
     * as args[0].
     */
    fun logSafely(
        message: String,
        throwable: Throwable,
        tag: String? = null
    ) {
        val tags = CrashlyticsTree.buildTags(tag) // Utility to build tags
        try {
            Timber.log(Log.ERROR, throwable, buildMessage(tag, message, throwable), tags)
        } catch (e: Exception) {
            val wrapped = IllegalStateException("original message: $message original exception message: ${throwable.message} new exception message: ${e.message} cause ${e.cause} ", throwable)
            Timber.log(
                Log.ERROR,
                wrapped,
                buildMessage(tag, "Invalid message input. Please anaylze exception.", wrapped ),
                tags
            )
        }
    }

    /**
     * Logs an error from a `TransferError` object.
     * @param error TransferError encapsulating error details.
     * @param tag Optional tag for filtering logs.
     * @param additionalContext Optional additional context for crash reporting.
     */
    fun logErrorDetails(error: TransferError, tag: String? = null, additionalContext: String? = null) {
        // Optional: extract more specific message for Crashlytics
        val reportMessage = additionalContext?.let { "${error.getFullMessage()} - ($additionalContext)" } ?: error.getFullMessage()
        // correlationId and serviceType come from error.errorDetails, or stay blank if it is absent.
        val tags = CrashlyticsTree.buildTags(tag, error.errorDetails) // Utility to build tags
        Timber.log(
            Log.ERROR,
            error.cause,
            buildMessage(tag, reportMessage, error.cause).replace("%", "%%"),
            tags
        )
    }

    /**
     * Helper to enrich log messages with optional tag and detailed throwable information.
     */
    private fun buildMessage(tag: String?, message: String, throwable: Throwable?): String {
        // isBlank already covers empty. With a blank message and an IOException, this gives
        // "IOException thrown with following stacktrace:".
        val preparedMessage = if( throwable == null && (message.isEmpty() || message.isBlank())) {
            "Error happened but no information received"
        } else if (throwable != null && (message.isEmpty() || message.isBlank())) {
            "${throwable.javaClass.simpleName} thrown with following stacktrace:"
        } else {
            message
        }
        return formatMessage(tag, preparedMessage)
    }

    private fun formatMessage(tag: String?, message: String): String {
        // A null tag omits the "@tag" part. An empty tag still adds "@".
        return if(tag != null) {
            "### Acme Logger @$tag -> $message"
        } else {
            "### Acme Logger -> $message"
        }
    }

    /**
     * Plants appropriate log trees based on the app mode.
     * Debug mode plants a debug tree, release mode a Crashlytics tree; both also plant a DebugLogTree.
     */
    fun plantTrees(isDebug: Boolean) {
        // Both modes plant DebugLogTree, so WARN and above is printed either way; only the release
        // tree reports to Crashlytics.
        if (isDebug) {
            Timber.plant(Timber.DebugTree(), DebugLogTree())
        } else {
            Timber.plant(CrashlyticsTree(), DebugLogTree())
        }
    }
}
