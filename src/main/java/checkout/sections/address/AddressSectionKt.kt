/*
 * Renders the checkout address section for one DeliveryAddressState by choosing which address
 * rows, add buttons and dialogs to show. AddressSection switches on the state and builds each case
 * from small private composables. These wrap the shared address components and pass along the
 * enabled flag and the matching callbacks from AddressSectionClickActions. States that mean the
 * pickup address is missing, or that the fulfillment type is unknown, still render what they can
 * but report an IllegalStateException through Logger2.logSafely. The two out-of-area states also
 * show a dialog that compares the targeted zip code with the address's zip code and city.
 */
package checkout.sections.address

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.checkout.model.CheckoutState.DeliveryAddressState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvalidState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceAddressState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceAddressState.InvoiceAndSelectedDeliveryState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceAddressState.InvoiceIsSelectedDeliveryState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceAddressState.InvoiceState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceAddressState.PickupAndInvoiceState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceAddressState.PickupState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceAddressState.SelectedDeliveryState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceRequiredState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceRequiredState.InvoiceAndSelectedDeliveryRequiredState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceRequiredState.InvoiceRequiredWithPickupState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceRequiredState.InvoiceRequiredWithSelectedDeliveryState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceRequiredState.InvoiceRequiredWithoutPickupState
import app.checkout.model.CheckoutState.DeliveryAddressState.InvoiceRequiredState.SelectedDeliveryRequiredState
import app.checkout.model.CheckoutState.DeliveryAddressState.OutOfAreaState.InvoiceAndSelectedDeliveryOutOfAreaState
import app.checkout.model.CheckoutState.DeliveryAddressState.OutOfAreaState.InvoiceIsSelectedDeliveryOutOfAreaState
import app.checkout.model.CommonAddress
import app.checkout.model.PickupMarketAddress
import app.checkout2.CheckoutAnalytics
import app.logging2.Logger2
import app.market.FulfillmentType
import checkout.address.components.InvoiceAddressUndefinedButton
import checkout.address.components.DeliveryAddress
import checkout.address.components.DeliveryAreaAndAddressNotMatchingDialog
import checkout.address.components.DifferingDeliveryAddressLayout
import checkout.address.components.InvoiceAddress
import checkout.address.components.PickupMarketAddress
import checkout.address.components.SelectedDeliveryAddressUndefinedButton
import checkout4.AddressSectionClickActions
import de.mineto.app.style.composable.view.divider.HorizontalDivider

/**
 * Each branch emits its blocks top to bottom inside one Column. enabled does not hide any block:
 * it only makes address rows read-only, or sets the differing layout's isLast flag. analytics is
 * passed only to the out-of-area dialog and may be null.
 */
@Composable
fun AddressSection(
    data: DeliveryAddressState,
    enabled: Boolean,
    actions: AddressSectionClickActions,
    analytics: CheckoutAnalytics? = null
) {
    Column(modifier = Modifier) {
        // EmptyState, InvoiceRequiredWithoutPickupState, InvoiceAndSelectedDeliveryRequiredState
        // and InvalidState are matched by equality. All other branches are matched by type with
        // is, which smart-casts data so its fields can be read.
        when (data) {
            // No address is rendered for EmptyState; the branch only logs that the pickup address
            // is missing.
            InvoiceAddressState.EmptyState -> {
                Logger2.logSafely(
                    message = "$data received because of missing pickup address.",
                    throwable = IllegalStateException("Pickup market address missing."),
                    tag = "AddressSection"
                )
            }

            is PickupState -> {
                PickupAddress(data.pickupAddress)
            }

            is PickupAndInvoiceState -> {
                // The pickup row comes first, then a divider, then the invoice row. The invoice
                // row stays changeable through onChangeInvoiceAddressClick unless enabled is
                // false.
                PickupAddress(data.pickupAddress)
                HorizontalDivider()
                InvoiceAddress(data.invoiceAddress, enabled, actions.onChangeInvoiceAddressClick)
            }

            is InvoiceState -> {
                // The invoice address is still shown, but the missing pickup address is logged as
                // an error so this state does not go unnoticed.
                InvoiceAddress(data.invoiceAddress, enabled, actions.onChangeInvoiceAddressClick)
                Logger2.logSafely(
                    message = "${InvoiceState::class} received because of missing pickup address.",
                    throwable = IllegalStateException("Pickup market address missing."),
                    tag = "AddressSection"
                )
            }

            is SelectedDeliveryState -> {
                SelectedDeliveryAddress(
                    data.selectedDeliveryAddress,
                    enabled,
                    actions.onChangeDeliveryAddressClick
                )
            }

            is InvoiceIsSelectedDeliveryState -> {
                // In this state the invoice address also serves as the delivery address. So the
                // differing-delivery layout gets a null address and isChecked set to false.
                InvoiceAddress(data.invoiceAddress, enabled, actions.onChangeInvoiceAddressClick)
                HorizontalDivider()
                DifferingSelectedDeliveryAddress(
                    address = null,
                    selectable = false,
                    enabled = enabled,
                    clickActions = actions
                )
            }

            is InvoiceAndSelectedDeliveryState -> {
                InvoiceAddress(data.invoiceAddress, enabled, actions.onChangeInvoiceAddressClick)
                HorizontalDivider()
                // selectable comes from the stored address's own enabled flag and becomes
                // isChecked. For example, a delivery address whose enabled is false shows as
                // unchecked.
                DifferingSelectedDeliveryAddress(
                    address = data.selectedDeliveryAddress,
                    selectable = data.selectedDeliveryAddress.enabled,
                    enabled = enabled,
                    clickActions = actions
                )
            }

            is InvoiceIsSelectedDeliveryOutOfAreaState -> {
                InvoiceAddress(data.invoiceAddress, enabled, actions.onChangeInvoiceAddressClick)
                HorizontalDivider()
                DifferingSelectedDeliveryAddress(
                    address = null,
                    selectable = false,
                    enabled = enabled,
                    clickActions = actions
                )
                // The dialog checks the invoice address, because in this state it is also the
                // delivery address. A null outOfAreaFallbackText is passed on as an empty zip
                // code.
                SelectedDeliveryAddressOutOfDeliveryAreaDialog(
                    address = data.invoiceAddress,
                    targetedZipCode = data.outOfAreaFallbackText.orEmpty(),
                    analytics = analytics,
                    clickActions = actions
                )
            }

            is InvoiceAndSelectedDeliveryOutOfAreaState -> {
                InvoiceAddress(data.invoiceAddress, enabled, actions.onChangeInvoiceAddressClick)
                HorizontalDivider()
                DifferingSelectedDeliveryAddress(
                    address = data.selectedDeliveryAddress,
                    selectable = data.selectedDeliveryAddress.enabled,
                    enabled = enabled,
                    clickActions = actions
                )
                // Same layout as the previous branch, except the dialog compares the separate
                // delivery address, not the invoice address, against the targeted zip code.
                SelectedDeliveryAddressOutOfDeliveryAreaDialog(
                    address = data.selectedDeliveryAddress,
                    targetedZipCode = data.outOfAreaFallbackText.orEmpty(),
                    analytics = analytics,
                    clickActions = actions
                )
            }

            // With no pickup address to render, only the add-invoice button appears, and the state
            // is logged as an error.
            InvoiceRequiredWithoutPickupState -> {
                InvoiceAddressRequired(actions.onAddInvoiceAddressClick)
                Logger2.logSafely(
                    message = "$InvoiceRequiredWithoutPickupState received because of missing pickup address.",
                    throwable = IllegalStateException("Pickup market address missing."),
                    tag = "AddressSection"
                )
            }

            is InvoiceRequiredWithPickupState -> {
                PickupAddress(data.pickupAddress)
                HorizontalDivider()
                InvoiceAddressRequired(actions.onAddInvoiceAddressClick)
            }

            is SelectedDeliveryRequiredState -> {
                // Only the add-delivery button is shown. Its click goes to
                // onAddDeliveryAddressClick, not to the change callback.
                SelectedDeliveryAddressRequired(actions.onAddDeliveryAddressClick)
            }

            is InvoiceRequiredWithSelectedDeliveryState -> {
                // In this state the selected delivery address is rendered above the invoice add button.
                SelectedDeliveryAddress(
                    data.selectedDeliveryAddress,
                    enabled,
                    actions.onChangeDeliveryAddressClick
                )
                HorizontalDivider()
                InvoiceAddressRequired(actions.onAddInvoiceAddressClick)
            }

            InvoiceAndSelectedDeliveryRequiredState -> {
                InvoiceAddressRequired(actions.onAddInvoiceAddressClick)
            }

            // Nothing is rendered here. Both the message and the exception name
            // FulfillmentType.UNKNOWN as the reason this state was reached.
            InvalidState -> {
                Logger2.logSafely(
                    message = "$data received because of ${FulfillmentType.UNKNOWN}.",
                    throwable = IllegalStateException("${FulfillmentType.UNKNOWN} lead to $data."),
                    tag = "AddressSection"
                )
            }
        }
        // A closing divider follows every state that is not an InvoiceRequiredState. For example,
        // a PickupState ends with a divider under the pickup row.
        if (data !is InvoiceRequiredState) {
            HorizontalDivider()
        }
    }
}

/**
 * Adapts the click actions to DifferingDeliveryAddressLayout. selectable becomes isChecked, and
 * the section's enabled flag is inverted into isLast, so a disabled section marks this row as the
 * last one. All three delivery callbacks (add, change and clear) are passed through.
 */
@Composable
private fun DifferingSelectedDeliveryAddress(
    address: CommonAddress?,
    selectable: Boolean,
    enabled: Boolean,
    clickActions: AddressSectionClickActions
) {
    DifferingDeliveryAddressLayout(
        address = address,
        isChecked = selectable,
        isLast = !enabled,
        onAddDeliverAddressClick = clickActions.onAddDeliveryAddressClick,
        onChangeDeliveryAddressClick = clickActions.onChangeDeliveryAddressClick,
        onClearDifferentDeliveryAddress = clickActions.onClearDifferingDeliveryAddress
    )
}

@Composable
private fun InvoiceAddress(address: CommonAddress, enabled: Boolean, onChangeClick: () -> Unit) {
    // This calls the imported component, not itself: the second argument is a callback rather than
    // a Boolean, so overload resolution picks the other function. enabled is inverted into
    // isReadOnly.
    InvoiceAddress(address, onChangeClick, isReadOnly = !enabled)
}

@Composable
private fun InvoiceAddressRequired(onAddClick: () -> Unit) {
    InvoiceAddressUndefinedButton(onAddClick)
}

@Composable
private fun PickupAddress(address: PickupMarketAddress) {
    // The pickup row takes no enabled flag and no callback, unlike the invoice and delivery rows.
    PickupMarketAddress(address)
}

@Composable
private fun SelectedDeliveryAddress(
    address: CommonAddress,
    enabled: Boolean,
    onChangeClick: () -> Unit
) {
    // Arguments are positional in the component's order: the change callback, then the address,
    // then the inverted enabled flag.
    DeliveryAddress(onChangeClick, address, !enabled)
}

@Composable
private fun SelectedDeliveryAddressOutOfDeliveryAreaDialog(
    address: CommonAddress,
    targetedZipCode: String,
    analytics: CheckoutAnalytics?,
    clickActions: AddressSectionClickActions
) {
    // The area zip code comes from the state's fallback text, while the address side uses the
    // address's own zip code and city. The dialog's two actions reuse the section's change-area
    // and change-address callbacks.
    DeliveryAreaAndAddressNotMatchingDialog(
        checkoutAnalytics = analytics,
        deliveryAreaZipCode = targetedZipCode,
        deliveryAddressZipCode = address.zipCode,
        deliveryAddressCity = address.city,
        onChangeDeliveryAreaClick = clickActions.onChangeDeliveryAreaClick,
        onChangeDeliveryAddressClick = clickActions.onChangeDeliveryAddressClick
    )
}

@Composable
private fun SelectedDeliveryAddressRequired(onAddClick: () -> Unit) {
    // Mirrors InvoiceAddressRequired for the delivery address. It only forwards the add callback
    // to the shared undefined-address button.
    SelectedDeliveryAddressUndefinedButton(onAddClick)
}
