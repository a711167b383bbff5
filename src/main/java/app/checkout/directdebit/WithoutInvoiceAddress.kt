/*
 * Shown when no invoice address exists: an explanatory text above a button labelled with add_label
 * and a plus icon. The button only forwards the click to onInvoiceAddressClick.
 */
package app.checkout.directdebit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.StringIds
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions.Spacing

@Composable
fun WithoutInvoiceAddress(onInvoiceAddressClick: () -> Unit) {
    // The start, end and bottom padding of SM_2 matches the padding used by the info boxes for the
    // other payment contents.
    Column(
        modifier = Modifier.padding(
            start = Spacing.SM_2,
            end = Spacing.SM_2,
            bottom = Spacing.SM_2
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.SM_2),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.invoice_address_info),
            style = Body.B1.regular,
            color = AppColors.textPrimary
        )
        // The button uses the drawable from the style module's R and the label from StringIds.
        PaymentSelectionExpandedContentButton(
            textRes = StringIds.add_label,
            iconRes = R.drawable.ic_plus,
            onClick = onInvoiceAddressClick
        )
    }
}
