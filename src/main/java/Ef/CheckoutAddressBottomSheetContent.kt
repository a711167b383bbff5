/*
 * Lays out the address bottom sheet: a title row with a close button, then an edit row and a
 * delete row separated by a divider. Every control reports through the supplied
 * CheckoutAddressesBottomSheetActions. Each menu row first fires its own action and then
 * onDismiss, so choosing an option also closes the sheet. The rows are drawn with
 * AddressEditLineItem from the same package.
 */
package Ef

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.checkout.compose.CheckoutAddressesTitle
import resources.CheckoutIcons
import resources.StringIds
import checkout.address.actions.CheckoutAddressesBottomSheetActions
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.close.CloseButton

@Composable
internal fun CheckoutAddressBottomSheetContent(actions: CheckoutAddressesBottomSheetActions) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(
            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        )
    ) {
        Row(
            modifier = Modifier
        ) {
            // The title takes weight(1f) so it fills the row and pushes the close button to the
            // end. It has no end padding because the button's start padding supplies the gap.
            CheckoutAddressesTitle(
                text = stringResource(StringIds.title),
                modifier = Modifier
                    .padding(
                        start = Dimensions.Spacing.SM_2,
                        top = Dimensions.Spacing.SM_2,
                        bottom = Dimensions.Spacing.SM_2
                    )
                    .weight(1f)
            )

            // The close button calls onDismiss directly and triggers no other action.
            CloseButton(
                actions.onDismiss,
                null,
                Modifier.padding(start = Dimensions.Spacing.SM_0_5, end = Dimensions.Spacing.SM_0_5)
            )
        }

        AddressEditLineItem(
            painter = painterResource(CheckoutIcons.edit),
            text = stringResource(StringIds.edit),
            onClick = {
                actions.onEditAddressClick()
                actions.onDismiss()
            }
        )

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2)
        )

        AddressEditLineItem(
            painter = painterResource(CheckoutIcons.delete),
            text = stringResource(StringIds.delete),
            onClick = {
                actions.onDeleteAddressClick()
                actions.onDismiss()
            }
        )
    }
}
