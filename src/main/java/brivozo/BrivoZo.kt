/*
 * Immutable value that pairs a market name with its address fields.
 */
package brivozo

data class BrivoZo(
    val marketName: String,
    val houseNumber: String,
    val streetName: String,
    val areaCode: String,
    val city: String
)
