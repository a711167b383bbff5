/*
 * Renders a pickup address as an info box whose button opens the address details; the caller
 * supplies the texts and the click handler.
 */
package Of

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import resources.CheckoutIcons
import resources.StringIds
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.info.InfoBox
import androidx.compose.ui.res.stringResource

@Composable
fun PickupServiceAddress(
    title: String,
    address: String,
    useAlternateIcon: Boolean,
    onShowDetailsClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // The flag only swaps the icon; the border is chained after the caller's modifier, so any
    // padding the caller sets stays outside the border.
    InfoBox(
        icon = if (useAlternateIcon) CheckoutIcons.alternatePickupAddressIcon else CheckoutIcons.pickupAddressIcon,
        title = title,
        description = address,
        buttonText = stringResource(StringIds.pickupAddressShowDetails),
        onButtonClick = onShowDetailsClick,
        modifier = modifier
            .border(Dimensions.Border.S, AppColors.divider, RoundedCornerShape(Dimensions.Radius.M))
    )
}
