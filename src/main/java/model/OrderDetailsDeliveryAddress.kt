/*
 * Immutable delivery address in which only house number and phone number may be null.
 */
package model

data class OrderDetailsDeliveryAddress(
    val firstName: String,
    val lastName: String,
    val street: String,
    val city: String,
    val houseNumber: String?,
    val zipCode: String,
    val phoneNumber: String?
)
