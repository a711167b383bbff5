/*
 * Signals a decoding failure as a Throwable carrying only a message.
 */
package app.consent.error

class DecodingException(message: String) : Throwable(message) {
    @Suppress("unused")
    private val errorType = "DecodingError"
}
