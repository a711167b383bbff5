/*
 * Base exception with a required message and an optional cause, which wrap() turns into an
 * ExceptionWrapper.
 */
package app.errors

open class SdkException(override val message: String, e: Throwable? = null) : Exception(message, e) {

    fun wrap(): ExceptionWrapper = ExceptionWrapper(this)
}
