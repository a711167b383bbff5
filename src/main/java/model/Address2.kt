/*
 * Holds a name and postal address; only houseNumber is nullable, and toString prints the label
 * Address, not Address2.
 */
package model

data class Address2(
    val firstName: String,
    val lastName: String,
    val houseNumber: String?,
    val streetName: String,
    val areaCode: String,
    val city: String
) {
    override fun toString(): String =
        "Address(firstName=$firstName, lastName=$lastName, houseNumber=$houseNumber, streetName=$streetName, areaCode=$areaCode, city=$city)"
}
