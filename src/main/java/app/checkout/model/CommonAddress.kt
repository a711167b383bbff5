/*
 * Holds one postal address in a single shape, built from either a checkout order-details address
 * or a shop customer address. Both secondary constructors copy the fields across one to one, and
 * enabled defaults to true. Equality, hashing and text output are written by hand and cover all
 * nine properties, enabled included.
 */
package app.checkout.model

import address.ShopAddressResult

class CommonAddress(
    val firstName: String,
    val lastName: String,
    val street: String,
    val houseNumber: String,
    val zipCode: String,
    val city: String,
    val version: String?,
    val id: String?,
    val enabled: Boolean
) {
    /**
     * Copies every field of the order-details address; a caller that passes no flag gets an
     * enabled address.
     */
    constructor(address: CheckoutData.OrderDetails.Address, enabled: Boolean = true) : this(
        firstName = address.firstName,
        lastName = address.lastName,
        street = address.street,
        houseNumber = address.houseNumber,
        zipCode = address.zipCode,
        city = address.city,
        version = address.version,
        id = address.id,
        enabled = enabled
    )

    /**
     * The id is unwrapped through its value, so a missing id on the source gives a null id here.
     */
    constructor(address: ShopAddressResult.ShopCustomerAddress, enabled: Boolean = true) : this(
        firstName = address.firstName,
        lastName = address.lastName,
        street = address.street,
        houseNumber = address.houseNumber,
        zipCode = address.zipCode,
        city = address.city,
        version = address.version,
        id = address.id?.value,
        enabled
    )

    /**
     * Two addresses with identical fields but different enabled flags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonAddress) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (street != other.street) return false
        if (houseNumber != other.houseNumber) return false
        if (zipCode != other.zipCode) return false
        if (city != other.city) return false
        if (version != other.version) return false
        if (id != other.id) return false
        if (enabled != other.enabled) return false

        return true
    }

    /**
     * Uses the same properties as equals, so equal addresses always hash alike.
     */
    override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + houseNumber.hashCode()
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + city.hashCode()
        // A null version or id contributes 0 to the hash.
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommonAddress(firstName=$firstName, lastName=$lastName, street=$street, houseNumber=$houseNumber, zipCode=$zipCode, city=$city, version=$version, id=$id, enabled=$enabled)"
    }
}
