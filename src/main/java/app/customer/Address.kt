/*
 * Holds one customer address as an immutable value: personal and company details, street data,
 * contact, address and customer type, two flags and an optional violations map. Callers read only
 * a subset of these through the getters; the rest are visible only through equality, hashing and
 * the string form. equals, hashCode and toString all cover the same 24 fields, so two instances
 * are interchangeable in sets and maps exactly when every stored field matches.
 */
package app.customer

import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.CustomerType

/**
 * All fields are private vals, so an instance never changes after construction. The violations map
 * has unchecked key and value types and may be null.
 */
class Address(
    private val id: String,
    private val version: Int,
    private val salutation: Salutation?,
    private val firstName: String,
    private val lastName: String,
    private val companyName: String?,
    private val companyInfo1: String?,
    private val companyInfo2: String?,
    private val commercialRegisterNumber: String?,
    private val taxIdentificationNumber: String?,
    private val street: String,
    private val houseNumber: String,
    private val city: String,
    private val additionalStreetInfo: String?,
    private val state: String?,
    private val zip: String,
    private val countryCode: String,
    private val phone: String?,
    private val additionalAddressInfo: String?,
    private val addressType: AddressType,
    private val customerType: CustomerType,
    private val isDefault: Boolean,
    private val isRestricted: Boolean,
    private val violations: Map<*, *>?
) {

    /**
     * Only some fields have getters. companyName, countryCode, salutation, version, customerType,
     * the extra info fields and violations have none.
     */
    fun getAddressType(): AddressType = addressType
    fun getCity(): String = city
    fun getFirstName(): String = firstName

    fun getHouseNumber(): String = houseNumber

    /**
     * Exposes the private id under a different name.
     */
    fun getAddressId(): String = id
    fun getLastName(): String = lastName
    fun getPhone(): String? = phone
    fun getStreet(): String = street

    fun getZip(): String = zip

    /**
     * Because the property is private, this function can share its name without an accessor clash.
     */
    fun isDefault(): Boolean = isDefault

    fun isRestricted(): Boolean = isRestricted

    /**
     * Compares every field in declaration order and returns false at the first mismatch. The same
     * id with a different version counts as unequal. Nullable fields are equal only when both are
     * null or both hold equal values. violations uses standard Map content equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false
        if (id != other.id) return false
        if (version != other.version) return false
        if (salutation != other.salutation) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (companyName != other.companyName) return false
        if (companyInfo1 != other.companyInfo1) return false
        if (companyInfo2 != other.companyInfo2) return false
        if (commercialRegisterNumber != other.commercialRegisterNumber) return false
        if (taxIdentificationNumber != other.taxIdentificationNumber) return false
        if (street != other.street) return false
        if (houseNumber != other.houseNumber) return false
        if (city != other.city) return false
        if (additionalStreetInfo != other.additionalStreetInfo) return false
        if (state != other.state) return false
        if (zip != other.zip) return false
        if (countryCode != other.countryCode) return false
        if (phone != other.phone) return false
        if (additionalAddressInfo != other.additionalAddressInfo) return false
        if (addressType != other.addressType) return false
        if (customerType != other.customerType) return false
        if (isDefault != other.isDefault) return false
        if (isRestricted != other.isRestricted) return false
        if (violations != other.violations) return false
        return true
    }

    /**
     * Folds the same fields as equals with the usual 31 multiplier, which keeps hashing consistent
     * with equality. Null fields contribute 0 through Kotlin's nullable hashCode. For example, an
     * id hash of 5 and version 2 give 31 * 5 + 2 = 157 after the second step. Int overflow wraps
     * silently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + salutation.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + companyName.hashCode()
        result = 31 * result + companyInfo1.hashCode()
        result = 31 * result + companyInfo2.hashCode()
        result = 31 * result + commercialRegisterNumber.hashCode()
        result = 31 * result + taxIdentificationNumber.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + houseNumber.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + additionalStreetInfo.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + zip.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + additionalAddressInfo.hashCode()
        result = 31 * result + addressType.hashCode()
        result = 31 * result + customerType.hashCode()
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + isRestricted.hashCode()
        result = 31 * result + violations.hashCode()
        return result
    }

    /**
     * Prints all 24 fields in declaration order, and null values appear as "null".
     */
    override fun toString(): String {
        return "Address(id=$id, version=$version, salutation=$salutation, firstName=$firstName, lastName=$lastName, companyName=$companyName, companyInfo1=$companyInfo1, companyInfo2=$companyInfo2, commercialRegisterNumber=$commercialRegisterNumber, taxIdentificationNumber=$taxIdentificationNumber, street=$street, houseNumber=$houseNumber, city=$city, additionalStreetInfo=$additionalStreetInfo, state=$state, zip=$zip, countryCode=$countryCode, phone=$phone, additionalAddressInfo=$additionalAddressInfo, addressType=$addressType, customerType=$customerType, isDefault=$isDefault, isRestricted=$isRestricted, violations=$violations)"
    }
}
