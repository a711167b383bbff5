package app.customer

import de.mineto.app.data.address.model.Salutation

/**
 * The signed-in customer, as the user store keeps it (one value per stored key).
 */
data class CustomerInfo(
    val id: String,
    val customerNumber: String,
    val loginName: String,
    val firstName: String,
    val lastName: String,
    val type: String,
    val salutation: Salutation,
)
