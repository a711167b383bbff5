/*
 * Renders a tappable delivery-address row made of a leading icon, the formatted address lines and
 * a trailing change icon. The caller passes the address data and the click callback. The single
 * isDisabled flag controls two things together: when it is true, taps are ignored and the change
 * icon is not drawn, so the row never offers an action it cannot perform.
 */
package checkout.address.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.text.address.UserAddress
import app.checkout.model.CommonAddress
import resources.R

@Composable
fun DeliveryAddress(
    onChangeDeliveryAddressClick: () -> Unit,
    deliveryAddress: CommonAddress,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The interaction source is remembered so the ripple state survives recomposition, and the
    // click is switched off through enabled instead of by leaving out the clickable modifier.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = !isDisabled,
                onClick = onChangeDeliveryAddressClick
            )
    ) {
        // The icon is decorative, so it has no content description, and Color.Unspecified keeps
        // the drawable's own colours instead of tinting it.
        Icon(
            painter = painterResource(id = R.drawable.ic_delivery_address),
            contentDescription = null,
            modifier = Modifier
                .padding(start = Dimensions.Spacing.SM_2, top = Dimensions.Spacing.SM_2)
                .size(Dimensions.Size.MD_2),
            tint = Color.Unspecified
        )
        Row(
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_2)
        ) {
            // The values are passed by position, so their order (title, first name, last name,
            // street, house number, zip code, city) must match UserAddress's parameter order.
            UserAddress(
                stringResource(id = R.string.delivery_address_title),
                deliveryAddress.firstName,
                deliveryAddress.lastName,
                deliveryAddress.street,
                deliveryAddress.houseNumber,
                deliveryAddress.zipCode,
                deliveryAddress.city,
            )
            // The weighted spacer takes up the inner row's leftover width, which pushes the change
            // icon to the far end.
            Spacer(modifier = Modifier.weight(1f))
            // The change icon is hidden whenever the click is disabled, so the visible affordance
            // always matches whether the row reacts to taps.
            if (!isDisabled) {
                Image(
                    painter = painterResource(id = R.drawable.ic_change_delivery_address),
                    contentDescription = stringResource(id = R.string.change_delivery_address_description)
                )
            }
        }
    }
}
