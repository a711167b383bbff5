/*
 * Bundles an item with its actions into a no-argument callback that sends an edit click for that
 * item to onEditClick.
 */
package eldeno

import app.address.AddressItem
import checkout.address.actions.CheckoutAddressesItemActions

internal class EditActionCallback(
    private val actions: CheckoutAddressesItemActions,
    private val item: AddressItem,
) : () -> Unit {

    override fun invoke() {
        actions.onEditClick(item)
    }
}
