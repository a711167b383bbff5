/*
 * Converts the invoice and delivery addresses of a checkout response into shop address results.
 * Whether a shared address is kept twice depends on the fulfillment type of the user's default
 * address, read from the profile store on each call. Each remaining non-null address is mapped
 * field by field, with customer type and salutation derived from its text fields. When nothing
 * remains, a single AddressNotAdded result stands in for an empty list.
 */
package app.checkout5

import address.AddressId
import address.EmptyAddress
import address.RegistrationNumber
import address.ShopAddressResult
import address.TaxNumber
import app.market.FulfillmentType
import app.address.text.PhoneNumber
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutAddress
import profile.UserProfileStore

class CheckoutAddressMapper(private val shopStateProvider: UserProfileStore) {
    fun mapAddresses(invoiceAddress: RemoteCheckoutAddress?, deliveryAddress: RemoteCheckoutAddress?): List<ShopAddressResult> {
        // Invoice comes first, so it wins when duplicates are removed below.
        val addressPairs = listOf(ShopCustomerAddressType.INVOICE_ADDRESS to invoiceAddress,
                ShopCustomerAddressType.DELIVERY_ADDRESS to deliveryAddress)

        val fulfillmentType = shopStateProvider.defaultAddress.marketType
        val addresses =
            if (fulfillmentType == FulfillmentType.MLS) {
                addressPairs
            } else {
                // distinctBy keeps the first pair per id. If invoice and delivery share an id,
                // only the invoice entry survives. If both are null, their keys are both null, so
                // only one null pair remains and is then dropped.
                addressPairs.distinctBy { it.second?.id }
            }

        val deliveryAddresses = addresses.mapNotNull { (type, address) -> address.toAddressModel(type) }
        // Callers never receive an empty list: with no addresses they get a list holding only
        // AddressNotAdded.
        return deliveryAddresses.takeIf { it.isNotEmpty() } ?: listOf(ShopAddressResult.AddressNotAdded)
    }

    private fun RemoteCheckoutAddress.toCustomerType(): LegacyCustomerType {
        // A blank or missing company name means a personal customer; any other company name means
        // business.
        return if(companyName.isNullOrBlank()) LegacyCustomerType.PERSONAL else LegacyCustomerType.BUSINESS
    }

    private fun RemoteCheckoutAddress.toSalutation(): Salutation {
        // An empty string gives NEUTRAL. A null salutation skips this branch and, matching no enum
        // name, ends as UNKNOWN.
        return if (salutation?.isEmpty() == true) {
            Salutation.NEUTRAL
        } else {
            // The match ignores case, so "mr" or "MR" both find an enum constant named MR if one
            // exists.
            Salutation.values().find { it.name.equals(salutation, true) } ?: Salutation.UNKNOWN
        }
    }

    /**
     * Only the delivery address is marked as default; the invoice address never is.
     */
    private fun ShopCustomerAddressType.isDeliveryAddress() = this == ShopCustomerAddressType.DELIVERY_ADDRESS

    private fun RemoteCheckoutAddress?.toAddressModel(type: ShopCustomerAddressType): ShopAddressResult.ShopCustomerAddress? {
        // A null receiver yields null, which mapNotNull in mapAddresses filters out.
        return this?.let { rca ->
            ShopAddressResult.ShopCustomerAddress(
                id = AddressId(rca.id),
                version = rca.version,
                addressType = type,
                customerType = rca.toCustomerType(),
                salutation = rca.toSalutation(),

                firstName = rca.firstName,
                lastName = rca.lastName,
                street = rca.street,
                houseNumber = rca.houseNumber,
                zipCode = rca.zip,
                city = rca.city,
                state = rca.state,
                telephoneNumber = rca.phone?.let { PhoneNumber(it) },
                isDefault = type.isDeliveryAddress(),
                countryCode = rca.countryCode ?: EmptyAddress().code,
                additionalInfo = rca.additionalAddressInfo,
                companyName = rca.companyName,
                companyInfo = rca.companyInfo1,
                registrationNumber = rca.commercialRegisterNumber?.let { RegistrationNumber(it) },
                taxNumber = rca.taxIdentificationNumber?.let { TaxNumber(it) }
            )
        }
    }
}
