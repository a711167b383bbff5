/*
 * Models the address screen as Loading, Error or Content.
 */
package checkout.address.actions

import app.address.AddressItem
import collections.AddressList

sealed interface CheckoutAddressesState {
    data object Loading : CheckoutAddressesState

    /**
     * Keeps the lookup inputs for reloading, the addresses split by restriction, the item being
     * edited, and whether the sheet and dialog show.
     */
    data class Content(
        val selectedAddressId: String?,
        val addressParams: String?,
        val availableAddresses: AddressList,
        val restrictedAddresses: AddressList,
        val addressItemToEdit: AddressItem?,
        val showBottomSheet: Boolean,
        val showDeleteDialog: Boolean
    ) : CheckoutAddressesState

    data object Error : CheckoutAddressesState
}
