/*
 * Wraps one message text for the user, which may be null.
 */
package app.checkout.model

data class UserMessage(
    val message: String?,
)
