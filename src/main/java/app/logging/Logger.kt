package app.logging

/**
 * Writes error and info messages with their cause and an optional tag.
 */
interface Logger {
    fun logError(message: String, cause: Throwable, tag: String?)
    fun logInfo(message: String, cause: Throwable, tag: String?)
}
