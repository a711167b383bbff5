/*
 * Immutable pickup location identified by name, with an optional house number.
 */
package model

data class OrderDetailsPickupAddress(
    val name: String,
    val street: String,
    val city: String,
    val houseNumber: String?,
    val zipCode: String
)
