/*
 * Immutable invoice address like the delivery address but with no phone; house number may be null.
 */
package model

data class OrderDetailsInvoiceAddress(
    val firstName: String,
    val lastName: String,
    val street: String,
    val city: String,
    val houseNumber: String?,
    val zipCode: String,
)
