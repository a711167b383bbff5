/*
 * Pairs a customer address with a flag marking whether it is selected.
 */
package app.address

import app.customer.Address

data class AddressItem(
    val isSelected: Boolean,
    val address: Address
)
