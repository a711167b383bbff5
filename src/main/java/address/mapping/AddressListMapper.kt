/*
 * Turns Addresses into an immutable list of AddressItem, delivery addresses first and the invoice
 * address last, marking as selected each item whose id equals selectedAddressId.
 */
package address.mapping

import app.address.AddressItem
import app.customer.Address
import app.customer.Addresses
import collections.toImmutable

/**
 * Maps an [Addresses] object to a list of [AddressItem].
 */
class AddressListMapper {

    fun mapAddresses(addresses: Addresses, selectedAddressId: String?) =
        addresses
            .run {
                // A missing invoice address appends a null here, which filterNotNull then removes.
                deliveryAddresses.map { createAddressItem(it, selectedAddressId) } +
                    invoiceAddress?.let { createAddressItem(it, selectedAddressId) }
            }
            .filterNotNull()
            .toImmutable()

    private fun createAddressItem(address: Address, selectedAddressId: String?) =
        AddressItem(isSelected = address.getAddressId() == selectedAddressId, address = address)
}
