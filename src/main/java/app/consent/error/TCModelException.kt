/*
 * Throwable whose message names the field, the rejected value and optional extra text.
 */
package app.consent.error

class TCModelException(fieldName: String, passedValue: Any, msg: String = "") :
    Throwable(message = "invalid value $passedValue passed for $fieldName $msg") {
    @Suppress("unused")
    private val errorType = "TCModelError"
}
