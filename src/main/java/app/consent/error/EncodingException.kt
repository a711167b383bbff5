/*
 * Signals an encoding failure as a Throwable carrying only a message.
 */
package app.consent.error

class EncodingException(message: String) : Throwable(message) {
    @Suppress("unused")
    private val errorType = "EncodingError"
}
