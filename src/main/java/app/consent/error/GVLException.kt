/*
 * Throwable carrying a message and an optional underlying cause, tagged GVLError.
 */
package app.consent.error

class GVLException(override val message: String, e: Throwable?) : Throwable(message, e) {
    @Suppress("unused")
    private val errorType = "GVLError"
}
