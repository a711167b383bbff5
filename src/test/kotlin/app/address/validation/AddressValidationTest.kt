/*
 * Exercises findInvalidFields on ShopCustomerAddress, starting from a filled-in personal delivery
 * address and breaking copies of it field by field.
 */
package app.address.validation

import address.ShopAddressResult.ShopCustomerAddress
import app.address.text.PhoneNumber
import app.validation.address.AddressValidationError
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The address form's checks: every failing field, in the order checked. */
@RunWith(RobolectricTestRunner::class)
class AddressValidationTest {
    /**
     * Every required field is filled and the customer is PERSONAL, so tests copy this and change
     * only what they check; id, version, additional info and company name stay null.
     */
    private val address = ShopCustomerAddress(
        id = null, version = null, addressType = ShopCustomerAddressType.DELIVERY_ADDRESS,
        customerType = LegacyCustomerType.PERSONAL, salutation = Salutation.MRS,
        firstName = "Erika", lastName = "Muster", street = "Hafenstraße", houseNumber = "12",
        zipCode = "50667", city = "Köln", telephoneNumber = PhoneNumber("0221 123456"),
        additionalInfo = null, companyName = null,
    )

    @Test
    fun aCompleteAddressPasses() {
        assertEquals(emptyList<AddressValidationError>(), address.findInvalidFields())
    }

    @Test
    fun emptyRequiredFieldsAndABadPhoneAreRefusedInFormOrder() {
        // Four fields broken together; the expected list puts salutation, last name, zip code and
        // phone in that order, so a change to the check order fails this test.
        val errors = address.copy(salutation = Salutation.UNKNOWN, lastName = "", zipCode = "", telephoneNumber = PhoneNumber("12")).findInvalidFields()
        assertEquals(
            listOf(AddressValidationError.InvalidSalutation.INSTANCE, AddressValidationError.InvalidLastName.INSTANCE, AddressValidationError.InvalidZipcode.INSTANCE, AddressValidationError.InvalidPhoneNumber.INSTANCE),
            errors,
        )
        // A null phone number is reported with the same error as the invalid "12".
        assertEquals(listOf(AddressValidationError.InvalidPhoneNumber.INSTANCE), address.copy(telephoneNumber = null).findInvalidFields())
    }

    @Test
    fun onlyABusinessCustomerNeedsACompanyName() {
        // The baseline passes as PERSONAL with a null company name; switching to BUSINESS with an
        // empty one yields exactly one error.
        assertEquals(listOf(AddressValidationError.InvalidCompanyName.INSTANCE), address.copy(customerType = LegacyCustomerType.BUSINESS, companyName = "").findInvalidFields())
        assertEquals(emptyList<AddressValidationError>(), address.copy(customerType = LegacyCustomerType.BUSINESS, companyName = "Muster GmbH").findInvalidFields())
    }
}
