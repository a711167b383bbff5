/*
 * Chooses the expanded PayPal content from the market type in the view state. PICKUP and MLS go to
 * content that shows the invoice address with deposit info, or an add-address prompt when no
 * address is set. Every other market type gets a fixed PayPal info box.
 */
package app.checkout.directdebit

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.address.text.Price
import app.checkout.model.CommonAddress
import app.checkout.payment2.InfoBox
import resources.CheckoutIcons
import resources.StringIds
import app.market.FulfillmentType
import app.payment.options.PaymentSelectionViewModel
import de.mineto.app.style.composable.values.Dimensions.Spacing

@Composable
fun PaypalExpandedContent(
    state: PaymentSelectionViewModel.ViewState.Content,
    onInvoiceAddressClick: () -> Unit,
    onReservationMoreInfoClick: () -> Unit
) {
    when (state.marketType) {
        // with(state) lets the state's properties be passed by position. Their order must match
        // the parameter order of PaypalExpandedContentWithOptionalFees.
        FulfillmentType.PICKUP, FulfillmentType.MLS -> with(state) {
            PaypalExpandedContentWithOptionalFees(
                invoiceAddress,
                isOrderModify,
                onInvoiceAddressClick,
                transportBoxDeposit,
                substitutesDeposit,
                onReservationMoreInfoClick
            )
        }

        else -> PaypalExpandedContentWithoutOptionalFees()
    }
}

@Composable
fun PaypalExpandedContentWithOptionalFees(
    invoiceAddress: CommonAddress?,
    isOrderModify: Boolean,
    onInvoiceAddressClick: () -> Unit,
    transportBoxDeposit: Price?,
    substitutesDeposit: Price?,
    onReservationMoreInfoClick: () -> Unit
) {
    when {
        // The second argument is the inverse of isOrderModify, so it is false when an order is
        // being modified. Both deposits and both callbacks are forwarded unchanged.
        invoiceAddress != null -> InvoiceAddressWithInfoBox(
            invoiceAddress,
            !isOrderModify,
            onInvoiceAddressClick,
            transportBoxDeposit,
            substitutesDeposit,
            onReservationMoreInfoClick,
            Modifier.padding(
                start = Spacing.SM_2,
                end = Spacing.SM_2,
                bottom = Spacing.SM_2
            )
        )
        else -> WithoutInvoiceAddress(onInvoiceAddressClick)
    }
}

@Composable
fun PaypalExpandedContentWithoutOptionalFees() {
    // Unlike the other boxes here, this one also has top padding of SM_1.
    InfoBox(
        icon = CheckoutIcons.paypalIcon,
        textRes = StringIds.paypalWithoutOptionalFeesText,
        modifier = Modifier.padding(
            start = Spacing.SM_2,
            top = Spacing.SM_1,
            end = Spacing.SM_2,
            bottom = Spacing.SM_2
        )
    )
}
