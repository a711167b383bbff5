/*
 * Renders the expanded body of the credit-card payment option, picking one of two layouts from the
 * market's fulfillment type taken off the view state. Both layouts end in SavedCreditCard, which
 * shows either a switch to save the card or the stored pseudo card number with a remove button,
 * followed by a link about protecting card data. The fees layout first needs an invoice address
 * and puts it above the card block with deposit info. All user input goes back out through the
 * passed callbacks and the CreditCardActions, so these composables hold no state of their own.
 */
package app.checkout.directdebit

import resources.CheckoutIcons
import resources.StringIds
import androidx.compose.material3.Text
import app.address.text.Price
import app.checkout.model.CommonAddress
import app.payment.options.PaymentSelectionViewModel.Actions.CreditCardActions
import app.payment.options.PaymentSelectionViewModel.ViewState
import app.checkout.payment2.InfoBox
import app.market.FulfillmentType
import resources.DrawableResources
import checkout.compose.SwitchActionCell
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body.B1
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.values.Dimensions.Spacing.SM_1
import de.mineto.app.style.composable.values.Dimensions.Spacing.SM_2
import de.mineto.app.style.composable.view.button.textlink.IconEndCompactTextLink
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.switch_.SwitchBehaviour

@Composable
fun CreditCardExpandedContent(
    state: ViewState.Content,
    isChecked: Boolean,
    onInvoiceAddressClick: () -> Unit,
    onReservationMoreInfoClick: () -> Unit,
    onRemoveCardClick: () -> Unit,
    actions: CreditCardActions
) {
    // Only the PICKUP and MLS fulfillment types get the invoice-address and deposit layout. Every
    // other value of marketType falls to the plain card layout.
    when (state.marketType) {
        FulfillmentType.PICKUP,
        FulfillmentType.MLS,
            -> CreditCardExpandedContentWithOptionalFees(
                address = state.invoiceAddress,
                isOrderModify = state.isOrderModify,
                onInvoiceAddressClick = onInvoiceAddressClick,
                transportBoxDeposit = state.transportBoxDeposit,
                substitutesDeposit = state.substitutesDeposit,
                onReservationMoreInfoClick = onReservationMoreInfoClick,
                pseudoCardNumber = state.creditCardContent?.pseudoCardNumber,
                onRemoveCardClick = onRemoveCardClick,
                isChecked = isChecked,
                actions = actions
            )
        else -> CreditCardExpandedContentWithoutOptionalFees(
            pseudoCardNumber = state.creditCardContent?.pseudoCardNumber,
            onRemoveCardClick = onRemoveCardClick,
            isChecked = isChecked,
            actions = actions
        )
    }
}

@Composable
fun CreditCardExpandedContentWithOptionalFees(
    address: CommonAddress?,
    isOrderModify: Boolean,
    onInvoiceAddressClick: () -> Unit,
    transportBoxDeposit: Price?,
    substitutesDeposit: Price?,
    onReservationMoreInfoClick: () -> Unit,
    pseudoCardNumber: String?,
    onRemoveCardClick: () -> Unit,
    isChecked: Boolean,
    actions: CreditCardActions
) {
    // With no invoice address, only the prompt to add one is composed. The saved-card block, the
    // save switch and the protect-card link are all skipped until an address exists.
    when (address) {
        null -> WithoutInvoiceAddress(onInvoiceAddressClick)
        else -> {
            Column {
                InvoiceAddressWithInfoBox(
                    invoiceAddress = address,
                    isChangeEnabled = !isOrderModify,
                    onChangeInvoiceAddressClick = onInvoiceAddressClick,
                    transportBoxDeposit = transportBoxDeposit,
                    substitutesDeposit = substitutesDeposit,
                    onReservationMoreInfoClick = onReservationMoreInfoClick,
                    modifier = Modifier.padding(
                        start = SM_2,
                        end = SM_2,
                        bottom = SM_2
                    )
                )
                // The card block uses the smaller SM_1 padding, while the info box above it uses
                // SM_2.
                SavedCreditCard(
                    pseudoCardNumber = pseudoCardNumber,
                    onRemoveCardClick = onRemoveCardClick,
                    isChecked = isChecked,
                    actions = actions,
                    modifier = Modifier.padding(start = SM_1, end = SM_1, bottom = SM_1)
                )
            }
        }
    }
}

@Composable
fun CreditCardExpandedContentWithoutOptionalFees(
    pseudoCardNumber: String?,
    onRemoveCardClick: () -> Unit,
    isChecked: Boolean,
    actions: CreditCardActions
) {
    Column {
        // The elvis operator works as a statement here. When pseudoCardNumber is non-null, the
        // expression just yields the string and nothing is drawn. Only a null number composes the
        // "no saved card" InfoBox.
        pseudoCardNumber ?: InfoBox(
            CheckoutIcons.iconInfo,
            StringIds.noSavedCardInfo,
            modifier = Modifier.padding(
                start = SM_2,
                end = SM_2,
                bottom = SM_2
            )
        )
        // Composed in both cases, so a missing card shows the info box above the save switch.
        SavedCreditCard(
            pseudoCardNumber = pseudoCardNumber,
            onRemoveCardClick = onRemoveCardClick,
            isChecked = isChecked,
            actions = actions,
            modifier = Modifier.padding(start = SM_1, end = SM_1, bottom = SM_1)
        )
    }
}

@Composable
private fun SavedCreditCard(
    pseudoCardNumber: String?,
    onRemoveCardClick: () -> Unit,
    isChecked: Boolean,
    actions: CreditCardActions,
    modifier: Modifier = Modifier
) {
    // The caller's modifier wraps both the card block and the info link below.
    Column(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
        ) {
            // A null number means nothing is stored, so the save toggle is shown. Any non-null
            // string, even an empty one, is treated as a saved card and shown with a remove
            // button.
            when (pseudoCardNumber) {
                // No saved card yet: offer to keep the card for future purchases
                null -> {
                    HorizontalDivider()

                    VerticalSpacer(height = SM_1)

                    // The switch starts from the caller's isChecked value. Each toggle is reported
                    // through actions.onFuturePurchasesSwitchCheck, so the caller is responsible
                    // for keeping that value in step.
                    SwitchActionCell(
                        text = stringResource(id = StringIds.saveCardForFuturePurchases),
                        onCheckAction = actions.onFuturePurchasesSwitchCheck,
                        horizontalPadding = Dimensions.Spacing.NONE,
                        behaviour = SwitchBehaviour.Regular(initiallyChecked = isChecked)
                    )

                    VerticalSpacer(height = SM_1)

                    HorizontalDivider()
                }
                else -> {
                    // Filling the width with SpaceBetween puts the label at the start of the row
                    // and the card number at the end.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = stringResource(id = StringIds.savedCardLabel),
                            style = B1.regular
                        )
                        // The number is already non-null here because the null case is handled in
                        // the other branch, so it can be passed straight to Text.
                        Text(
                            text = pseudoCardNumber,
                            style = B1.regular
                        )
                    }
                    VerticalSpacer(height = SM_2)
                    // Tapping it only calls onRemoveCardClick, so any removal or confirmation is
                    // up to the caller.
                    PaymentSelectionExpandedContentButton(
                        StringIds.removeCard,
                        R.drawable.ic_trashcan,
                        onRemoveCardClick
                    )
                }
            }
        }

        // Sits outside the inner column, so this link shows in both branches.
        IconEndCompactTextLink(
            text = stringResource(id = StringIds.protectCreditCardInfo),
            onClick = actions.onProtectCreditCardInfoClick,
            endIconRes = DrawableResources.linkIcon
        )
    }
}
