/*
 * Carries an SdkException as a plain Exception, keeping its message and cause.
 */
package app.errors

class ExceptionWrapper(cause: SdkException) : Exception(cause.message, cause) {

    val sdkException: SdkException = cause

    companion object {}
}
