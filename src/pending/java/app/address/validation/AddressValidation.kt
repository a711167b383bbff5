package app.address.validation

import address.ShopAddressResult.ShopCustomerAddress
import app.address.text.ContactValidator
import app.validation.address.AddressValidationError
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType

/**
 * Collects every failing field instead of stopping at the first, in the order checked; an empty
 * list means the address passed.
 */
fun ShopCustomerAddress.findInvalidFields(): List<AddressValidationError> {
    val errors = mutableListOf<AddressValidationError>()

    if (salutation == Salutation.UNKNOWN) {
        errors.add(AddressValidationError.InvalidSalutation)
    }
    if (firstName.isEmpty()) {
        errors.add(AddressValidationError.InvalidFirstName)
    }
    if (lastName.isEmpty()) {
        errors.add(AddressValidationError.InvalidLastName)
    }
    if (street.isEmpty()) {
        errors.add(AddressValidationError.InvalidStreet)
    }
    if (houseNumber.isEmpty()) {
        errors.add(AddressValidationError.InvalidHouseNumber)
    }
    if (zipCode.isEmpty()) {
        errors.add(AddressValidationError.InvalidZipcode)
    }
    if (city.isEmpty()) {
        errors.add(AddressValidationError.InvalidCity)
    }
    if (ContactValidator.isInvalid(telephoneNumber)) {
        errors.add(AddressValidationError.InvalidPhoneNumber)
    }
    // A company name is only required for business customers; for any other type a null or empty
    // name passes.
    if (companyName.isNullOrEmpty() && customerType == LegacyCustomerType.BUSINESS) {
        errors.add(AddressValidationError.InvalidCompanyName)
    }

    return errors
}
