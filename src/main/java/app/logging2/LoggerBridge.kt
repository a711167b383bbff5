package app.logging2

import app.logging.Logger

/**
 * Adapts the Logger interface to Logger2, sending errors through logSafely and info calls through
 * logInfo.
 */
object LoggerBridge : Logger {
    override fun logError(message: String, cause: Throwable, tag: String?) {
        Logger2.logSafely(message, cause, tag)
    }

    override fun logInfo(message: String, cause: Throwable, tag: String?) {
        Logger2.logInfo(message, cause, tag)
    }
}
