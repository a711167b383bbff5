/*
 * Builds the card inside the delete-address dialog: a title, the address as three lines (name,
 * street with house number, zip with city), then a confirm button and a cancel button. Confirm
 * calls actions.onDeleteClick and then actions.onDismiss, while cancel calls only onDismiss. Both
 * buttons therefore close the dialog through the same dismiss callback that the surrounding Dialog
 * uses.
 */
package Gf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.customer.Address
import app.checkout.compose.CheckoutAddressesTitle
import resources.StringIds
import checkout.address.actions.CheckoutAddressesDialogActions
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
internal fun DeleteDialogCard(address: Address, actions: CheckoutAddressesDialogActions) {
    Card(
        colors = CardDefaults.cardColors(
            containerColor = AppColors.background,
            contentColor = AppColors.textPrimary
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = Dimensions.Elevation.MD_1
        )
    ) {
        // The padding is larger at the start and top than at the end and bottom, and the column
        // fills the card width so every line and button lines up on the start edge.
        Column(
            modifier = Modifier
                .padding(
                    start = Dimensions.Spacing.SM_3,
                    top = Dimensions.Spacing.SM_3,
                    end = Dimensions.Spacing.SM_2,
                    bottom = Dimensions.Spacing.SM_1
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CheckoutAddressesTitle(
                text = stringResource(StringIds.deleteAddressDialogTitle),
                modifier = Modifier.fillMaxWidth()
            )
            VerticalSpacer(height = Dimensions.Spacing.SM_2)
            // Each line joins two Address getters with one space; for example, zip 12345 and city
            // Springfield give "12345 Springfield".
            CheckoutAddressText("${address.getFirstName()} ${address.getLastName()}")
            CheckoutAddressText("${address.getStreet()} ${address.getHouseNumber()}")
            CheckoutAddressText("${address.getZip()} ${address.getCity()}")
            VerticalSpacer(height = Dimensions.Spacing.SM_1)
            DeleteDialogButton(
                text = stringResource(StringIds.deleteAddressDialogConfirm),
                onClick = {
                    // Delete first, then close the dialog
                    actions.onDeleteClick()
                    actions.onDismiss()
                }
            )
            // Cancel passes onDismiss straight through, so the dialog closes without any delete
            // call.
            DeleteDialogButton(
                text = stringResource(StringIds.deleteAddressDialogCancel),
                onClick = actions.onDismiss
            )
        }
    }
}
