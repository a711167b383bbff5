/*
 * Converts a remote address response into the app's Addresses model. mapData takes the optional
 * invoice address and the delivery list from the response data and passes each entry through
 * mapAddress. mapAddress copies most fields one to one and hands salutation, address type and
 * customer type to the three injected mappers, which log keys they cannot match.
 */
package app.mapper

import app.customer.Address
import app.customer.Addresses
import de.mineto.app.repository.address.model.RemoteAddressResponse

class AddressMapper(
    private val toSalutation: SalutationMapper,
    private val toAddressType: AddressTypeMapper,
    private val toCustomerType: CustomerTypeMapper
) {

    /**
     * Only four fields are converted: the three enum-like values go through the injected mappers
     * (an unmatched key becomes UNKNOWN, and a null salutation becomes NEUTRAL), and a null
     * restricted flag is read as false.
     */
    private fun mapAddress(address: RemoteAddressResponse.Address) = Address(
            id = address.id,
            version = address.version,
            salutation = toSalutation.toSalutation(address.salutation),
            firstName = address.firstName,
            lastName = address.lastName,
            companyName = address.companyName,
            companyInfo1 = address.companyInfo1,
            companyInfo2 = address.companyInfo2,
            commercialRegisterNumber = address.commercialRegisterNumber,
            taxIdentificationNumber = address.taxIdentificationNumber,
            street = address.street,
            houseNumber = address.houseNumber,
            city = address.city,
            additionalStreetInfo = address.additionalStreetInfo,
            state = address.state,
            zip = address.zip,
            countryCode = address.countryCode,
            phone = address.phone,
            additionalAddressInfo = address.additionalAddressInfo,
            addressType = toAddressType.toAddressType(address.addressType),
            customerType = toCustomerType.toCustomerType(address.customerType),
            isDefault = address.default,
            isRestricted = address.restricted ?: false,
            violations = address.violations
        )

    fun mapData(remote: RemoteAddressResponse.Data): Addresses {
        val addresses = remote.addresses
        val invoice = addresses.invoiceAddress?.let(::mapAddress)
        // A null delivery list becomes an empty list, so the result's delivery list is never null,
        // while a null invoice address stays null.
        val delivery = addresses.deliveryAddresses?.map { mapAddress(it) } ?: emptyList()

        return Addresses(
            invoiceAddress = invoice,
            deliveryAddresses = delivery
        )
    }
}
