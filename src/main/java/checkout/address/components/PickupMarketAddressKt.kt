/*
 * Renders a pickup location as a row with a leading icon and a MarketAddress block, switching
 * icon, title and name on whether the pickup type is a point of interest. The caller's modifier
 * applies only to the outer Column. Inner paddings and the icon size come from the shared
 * Dimensions spacing and size tokens.
 */
package checkout.address.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.checkout.model.PickupMarketAddress
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.text.address.MarketAddress
import androidx.compose.ui.graphics.Color
import resources.CheckoutIcons
import resources.StringIds

@Composable
public fun PickupMarketAddress(pickupMarket: PickupMarketAddress, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) {
            // A point of interest gets poiIcon; every other pickup type gets marketIcon.
            Icon(
                painter = if (pickupMarket.pickupType.isPoi()) {
                    painterResource(CheckoutIcons.poiIcon)
                } else {
                    painterResource(CheckoutIcons.marketIcon)
                },
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Dimensions.Spacing.SM_2, top = Dimensions.Spacing.SM_2)
                    .size(Dimensions.Size.MD_2),
                tint = Color.Unspecified,
            )

            MarketAddress(
                title = if (!pickupMarket.pickupType.isPoi()) {
                    stringResource(StringIds.pickupMarketTitle)
                } else if (pickupMarket.displayName.isBlank()) {
                    stringResource(StringIds.pickupPointTitle)
                } else {
                    pickupMarket.displayName
                },
                name = if (pickupMarket.pickupType.isPoi()) null else pickupMarket.name,
                streetWithHouseNumber = pickupMarket.streetWithHouseNumber,
                zipCode = pickupMarket.zipCode,
                city = pickupMarket.city,
                modifier = Modifier.padding(Dimensions.Spacing.SM_2)
            )
        }
    }
}
