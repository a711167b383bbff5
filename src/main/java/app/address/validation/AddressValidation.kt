/*
 * Checks a shop customer address field by field and adds one error object per failed check, always
 * in the same order: salutation, first and last name, street, house number, zip code, city, phone
 * number, company name. An empty result means every check passed.
 */
package app.address.validation

import address.ShopAddressResult.ShopCustomerAddress
import app.address.text.ContactValidator
import app.validation.address.AddressValidationError
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType

/**
 * Checks are independent, so several errors can come back at once; the plain text fields fail only
 * when empty, so a whitespace-only value passes.
 */
fun ShopCustomerAddress.findInvalidFields(): List<AddressValidationError> {
    val errors = mutableListOf<AddressValidationError>()

    if (salutation == Salutation.UNKNOWN) {
        errors.add(AddressValidationError.InvalidSalutation.INSTANCE)
    }
    if (firstName.isEmpty()) {
        errors.add(AddressValidationError.InvalidFirstName.INSTANCE)
    }
    if (lastName.isEmpty()) {
        errors.add(AddressValidationError.InvalidLastName.INSTANCE)
    }
    if (street.isEmpty()) {
        errors.add(AddressValidationError.InvalidStreet.INSTANCE)
    }
    if (houseNumber.isEmpty()) {
        errors.add(AddressValidationError.InvalidHouseNumber.INSTANCE)
    }
    if (zipCode.isEmpty()) {
        errors.add(AddressValidationError.InvalidZipcode.INSTANCE)
    }
    if (city.isEmpty()) {
        errors.add(AddressValidationError.InvalidCity.INSTANCE)
    }
    if (ContactValidator.isInvalid(telephoneNumber)) {
        errors.add(AddressValidationError.InvalidPhoneNumber.INSTANCE)
    }
    // Company name is required only for business customers, and here both null and empty fail it.
    if (companyName.isNullOrEmpty() && customerType == LegacyCustomerType.BUSINESS) {
        errors.add(AddressValidationError.InvalidCompanyName.INSTANCE)
    }

    return errors
}
