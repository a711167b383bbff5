/*
 * Shows one invoice address as a full-width row: a colored invoice icon, the address text, and a
 * change icon pushed to the far end. Tapping the row calls onChangeInvoiceAddressClick. Read-only
 * mode turns off the click and hides the change icon. The title and padding can be overridden, and
 * nothing is drawn when the address is null.
 */
package checkout.address.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.CheckoutIcons
import resources.StringIds
import app.checkout.model.CommonAddress
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.text.address.UserAddress
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.ui.graphics.Color

@Composable
fun InvoiceAddress(
    address: CommonAddress?,
    onChangeInvoiceAddressClick: () -> Unit,
    modifier: Modifier = Modifier,
    isReadOnly: Boolean = false,
    titleRes: Int = StringIds.checkoutInvoiceAddress,
    padding: PaddingValues = PaddingValues(Dimensions.Spacing.SM_1)
) {
    // Returning early means no empty row or padding is left in the layout when there is no
    // address.
    if (address == null) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = !isReadOnly,
                onClick = {
                    onChangeInvoiceAddressClick.invoke()
                }
            )
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_invoice_address_colored),
            contentDescription = null,
            modifier = Modifier
                .padding(end = Dimensions.Spacing.SM_1)
                .size(Dimensions.Size.MD_1),
            tint = Color.Unspecified
        )
        UserAddress(
            title = stringResource(titleRes),
            firstName = address.firstName,
            lastName = address.lastName,
            street = address.street,
            houseNumber = address.houseNumber,
            zipCode = address.zipCode,
            city = address.city
        )
        // The weighted spacer takes all leftover width, so the change icon sits against the end
        // edge of the full-width row.
        Spacer(modifier = Modifier.weight(1.0f))
        if (!isReadOnly) {
            Image(painter = painterResource(CheckoutIcons.changeIcon), contentDescription = null)
        }
    }
}
