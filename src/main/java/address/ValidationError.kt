/*
 * Maps field keys to typed validation errors, with UNKNOWN as the fallback for any key that has no
 * match.
 */
package address

enum class ValidationError(val value: String) {
    INVALID_SALUTATION("salutation"),
    INVALID_FIRST_NAME("firstName"),
    INVALID_LAST_NAME("lastName"),
    INVALID_STREET("street"),
    INVALID_HOUSE_NUMBER("houseNumber"),
    INVALID_CITY("city"),
    INVALID_ZIP("zip"),
    INVALID_PHONE_NUMBER("phone"),
    INVALID_ADDITIONAL_INFO("additionalAddressInfo"),
    INVALID_COMPANY_NAME("companyName"),
    INVALID_COMPANY_INFO("companyInfo1"),
    INVALID_REGISTRATION_NUMBER("commercialRegisterNumber"),
    INVALID_TAX_NUMBER("taxIdentificationNumber"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matches keys exactly and case-sensitively, so "zip" gives INVALID_ZIP while "Zip" or
         * "zipCode" gives UNKNOWN.
         */
        fun fromValue(key: String): ValidationError {
            return values().firstOrNull { it.value == key } ?: UNKNOWN
        }
    }
}
