/*
 * Builds the modal top bar with the localized checkout addresses title and passes it the close
 * callback taken from the given actions object.
 */
package app.checkout.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import checkout.R
import checkoutaddressesmodel.CheckoutAddressesTopBarActions
import de.mineto.app.style.composable.view.topbar.ModalTopBar

@Composable
fun CheckoutAddressesTopBar(actions: CheckoutAddressesTopBarActions) {
    ModalTopBar(
        stringResource(R.string.checkout_addresses_title),
        actions.onCloseClick
    )
}
