/*
 * Shows the invoice address section of direct-debit checkout as a spaced column: a divider, then
 * the invoice address, then a deposit info box with its own divider, then optional caller content.
 * Address editing is allowed only when isChangeEnabled is true. The info box appears only when
 * substitutesDeposit is non-null. When it is null, the box and its divider are left out and the
 * case is logged, while the rest of the column still renders.
 */
package app.checkout.directdebit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.address.text.Price
import app.checkout.model.CommonAddress
import app.logging2.Logger2
import checkout.address.components.InvoiceAddress
import checkout.compose.PaymentDepositInfoBox
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import resources.StringIds

@Composable
public fun InvoiceAddressWithInfoBox(
    invoiceAddress: CommonAddress,
    isChangeEnabled: Boolean,
    onChangeInvoiceAddressClick: () -> Unit,
    transportBoxDeposit: Price?,
    substitutesDeposit: Price?,
    onReservationMoreInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
    ) {
        HorizontalDivider()

        // isReadOnly is the inverse of isChangeEnabled. Padding is zero because the Column's SM_2
        // spacing already puts the gaps between children.
        InvoiceAddress(
            address = invoiceAddress,
            onChangeInvoiceAddressClick = onChangeInvoiceAddressClick,
            isReadOnly = !isChangeEnabled,
            titleRes = StringIds.invoiceAddressTitle,
            padding = PaddingValues(Dimensions.Spacing.NONE)
        )

        // Only substitutesDeposit decides whether the box shows. transportBoxDeposit may be null
        // on its own, in which case a null euro value is passed to the box.
        if (substitutesDeposit != null) {
            HorizontalDivider()
            PaymentDepositInfoBox(
                transportBoxDeposit?.eur,
                substitutesDeposit.eur,
                onReservationMoreInfoClick
            )
        } else {
            // The missing deposit is logged instead of thrown, so composition goes on and the
            // caller's content is still shown below the address.
            Logger2.logSafely(
                "Should never happen: substitutesDeposit is null, therefore PaymentDepositInfoBox will not be shown",
                IllegalStateException("Unknown exception appeared."),
                "InvoiceAddressWithInfoBox",
            )
        }
        // Caller content is placed last and gets the same SM_2 spacing as the other children.
        content?.invoke()
    }
}
