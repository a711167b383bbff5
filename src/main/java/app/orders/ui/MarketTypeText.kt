/*
 * Maps an order's fulfillment type to a full-width label in the regular B2 body style, with three
 * distinct texts shared across five types.
 */
package app.orders.ui

import app.market.FulfillmentType
import res.ids.TextStyleIds
import de.mineto.app.style.composable.theme.text.Body
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
internal fun MarketTypeText(
    marketType: FulfillmentType,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with full width, so a width constraint passed in still
    // applies first.
    Text(
        modifier = modifier.fillMaxWidth(),
        text = when (marketType) {
            FulfillmentType.DELIVERY -> stringResource(TextStyleIds.marketTypeDelivery)
            FulfillmentType.PICKUP -> stringResource(TextStyleIds.marketTypePickup)
            FulfillmentType.POI -> stringResource(TextStyleIds.marketTypePoi)
            // MLS and UNKNOWN have no label of their own and show the delivery label, as DELIVERY
            // does.
            FulfillmentType.MLS -> stringResource(TextStyleIds.marketTypeDelivery)
            FulfillmentType.UNKNOWN -> stringResource(TextStyleIds.marketTypeDelivery)
        },
        style = Body.B2.regular,
    )
}
