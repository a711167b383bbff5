/*
 * Models a shop address outcome as either a full customer address record or the AddressNotAdded
 * marker. toWrapperOrNull turns only the address case into a CommonAddress and yields null for the
 * marker.
 */
package address

import app.checkout.model.CommonAddress
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import app.address.text.PhoneNumber

sealed class ShopAddressResult {
    /**
     * Callers may omit the fields that have defaults; countryCode then takes the code of a newly
     * built EmptyAddress.
     */
    data class ShopCustomerAddress(
        val id: AddressId?,
        val version: String?,
        val addressType: ShopCustomerAddressType,
        val customerType: LegacyCustomerType,
        val salutation: Salutation,
        val firstName: String,
        val lastName: String,
        val street: String,
        val houseNumber: String,
        val zipCode: String,
        val city: String,
        val state: String? = null,
        val telephoneNumber: PhoneNumber?,
        val isDefault: Boolean = false,
        val countryCode: String = EmptyAddress().code,
        val additionalInfo: String?,
        val companyName: String?,
        val companyInfo: String? = null,
        val registrationNumber: RegistrationNumber? = null,
        val taxNumber: TaxNumber? = null,
    ) : ShopAddressResult() {
        /**
         * Because this is declared in the body, it is left out of equals, hashCode and copy. A
         * copy therefore starts with null and must be set again, as applySuggestion does.
         */
        var country: String? = null

        val isDeliveryAddress get() = addressType == ShopCustomerAddressType.DELIVERY_ADDRESS
    }

    data object AddressNotAdded : ShopAddressResult()
    fun toWrapperOrNull() = (this as? ShopCustomerAddress)?.let {
        CommonAddress(it)
    }
}
