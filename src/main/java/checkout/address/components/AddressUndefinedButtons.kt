/*
 * Two composables each render a PrimaryButton with a fixed localized label for an undefined
 * invoice or delivery address. Each forwards clicks to the caller's callback and adds SM_2 padding
 * after any caller modifier.
 */
package checkout.address.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import resources.StringIds

@Composable
fun InvoiceAddressUndefinedButton(
    onAddressUndefinedButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so the SM_2 padding is applied inside
    // whatever size or placement that modifier sets.
    PrimaryButton(
        text = stringResource(id = StringIds.INVOICE_ADDRESS_UNDEFINED),
        onClick = { onAddressUndefinedButtonClicked() },
        modifier = modifier
            .padding(all = Dimensions.Spacing.SM_2),
    )
}

@Composable
fun SelectedDeliveryAddressUndefinedButton(
    onAddressUndefinedButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Matches the invoice button except for the string resource shown.
    PrimaryButton(
        text = stringResource(id = StringIds.SELECTED_DELIVERY_ADDRESS_UNDEFINED),
        onClick = { onAddressUndefinedButtonClicked() },
        modifier = modifier
            .padding(all = Dimensions.Spacing.SM_2),
    )
}
