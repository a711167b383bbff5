/*
 * Turns a map of raw violation codes into AddressValidationError singletons. It reads only the
 * map's keys and ignores the values. Each key is trimmed, resolved through
 * ValidationError.fromValue, and matched to its singleton. Keys that resolve to UNKNOWN are logged
 * as a warning and left out, so the result can be shorter than the input.
 */
package address2

import address.ValidationError
import app.logging2.Logger2
import app.validation.address.AddressValidationError
import app.validation.address.AddressValidationError.InvalidAdditionalAddressInfo
import app.validation.address.AddressValidationError.InvalidCity
import app.validation.address.AddressValidationError.InvalidCompanyInfo
import app.validation.address.AddressValidationError.InvalidCompanyName
import app.validation.address.AddressValidationError.InvalidFirstName
import app.validation.address.AddressValidationError.InvalidHouseNumber
import app.validation.address.AddressValidationError.InvalidLastName
import app.validation.address.AddressValidationError.InvalidPhoneNumber
import app.validation.address.AddressValidationError.InvalidRegistrationNumber
import app.validation.address.AddressValidationError.InvalidSalutation
import app.validation.address.AddressValidationError.InvalidStreet
import app.validation.address.AddressValidationError.InvalidTaxNumber
import app.validation.address.AddressValidationError.InvalidZipcode

class AddressErrorMapper {
    /**
     * The result follows the map's key iteration order. An empty map gives an empty list. Two keys
     * that resolve to the same ValidationError add the same singleton twice.
     */
    fun mapViolations(violations: Map<String, String>): List<AddressValidationError> {
        val mappedViolations = mutableListOf<AddressValidationError>()

        violations.keys.forEach { violation ->
            when (ValidationError.fromValue(violation.trim())) {
                ValidationError.INVALID_SALUTATION -> mappedViolations.add(InvalidSalutation.INSTANCE)
                ValidationError.INVALID_FIRST_NAME -> mappedViolations.add(InvalidFirstName.INSTANCE)
                ValidationError.INVALID_LAST_NAME -> mappedViolations.add(InvalidLastName.INSTANCE)
                ValidationError.INVALID_STREET -> mappedViolations.add(InvalidStreet.INSTANCE)
                ValidationError.INVALID_HOUSE_NUMBER -> mappedViolations.add(InvalidHouseNumber.INSTANCE)
                ValidationError.INVALID_CITY -> mappedViolations.add(InvalidCity.INSTANCE)
                ValidationError.INVALID_ZIP -> mappedViolations.add(InvalidZipcode.INSTANCE)
                ValidationError.INVALID_PHONE_NUMBER -> mappedViolations.add(InvalidPhoneNumber.INSTANCE)
                ValidationError.INVALID_ADDITIONAL_INFO -> mappedViolations.add(InvalidAdditionalAddressInfo.INSTANCE)
                ValidationError.INVALID_COMPANY_NAME -> mappedViolations.add(InvalidCompanyName.INSTANCE)
                ValidationError.INVALID_COMPANY_INFO -> mappedViolations.add(InvalidCompanyInfo.INSTANCE)
                ValidationError.INVALID_REGISTRATION_NUMBER -> mappedViolations.add(InvalidRegistrationNumber.INSTANCE)
                ValidationError.INVALID_TAX_NUMBER -> mappedViolations.add(InvalidTaxNumber.INSTANCE)
                // A dropped key leaves only this log line, which shows the untrimmed key, so
                // callers cannot tell from the returned list that anything was skipped.
                ValidationError.UNKNOWN -> Logger2.logWarning("$violation is not mapped.")
            }
        }

        return mappedViolations
    }
}
