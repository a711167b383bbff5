/*
 * Renders a tappable card for the selected delivery mode of a market, with a headline built from
 * the targeted zip code, an optional second line and an icon chosen per mode. The composable first
 * resolves the text, subtitle and icon from the mode. It then lays them out in a bordered row
 * whose click runs the supplied action through handleAfterDelay, using a coroutine scope
 * remembered for this composition. A trailing chevron appears unless the market is MLS with
 * details hidden.
 */
package app.shop.servicetype

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.market.DeliveryMode
import app.market.FulfillmentType
import resources.StringResources
import app.selectedmarket.SelectedEComMarketData
import de.mineto.app.style.R
import de.mineto.app.style.composable.extensions.handleAfterDelay
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun ServiceSelectionView(
    serviceType: DeliveryMode,
    marketData: SelectedEComMarketData,
    hideDetails: Boolean,
    subtitle: String?,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scope survives recompositions and is handed to handleAfterDelay when the click handler
    // is built.
    val coroutineScope = rememberCoroutineScope()
    val zipCode = marketData.targetedZipCode

    val text: String
    // Starts as the caller's subtitle. Only the DELIVERY branch replaces it, so PICKUP keeps
    // whatever was passed.
    var displaySubtitle = subtitle
    val icon: Painter

    when (serviceType) {
        DeliveryMode.DELIVERY -> {
            text = stringResource(StringResources.deliveryTitle, zipCode)
            // For DELIVERY the caller's subtitle is always discarded. The market display name
            // shows only for MLS markets with details visible, so a non-MLS delivery card has no
            // second line even when a subtitle was passed.
            displaySubtitle =
                if (marketData.marketType == FulfillmentType.MLS && !hideDetails) marketData.displayName else null
            icon = painterResource(R.drawable.ic_truck)
        }

        DeliveryMode.PICKUP -> {
            text = stringResource(StringResources.pickupTitle, zipCode)
            icon = painterResource(R.drawable.ic_car)
        }

        // UNKNOWN throws during composition, so callers may pass only DELIVERY or PICKUP. Because
        // the throw never returns, text and icon are definitely assigned in every branch that
        // continues.
        DeliveryMode.UNKNOWN -> {
            throw Exception("Unsupported service type $serviceType")
        }
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimensions.Radius.M)
    ) {
        Row(
            modifier = Modifier
                .border(
                    Dimensions.Border.S,
                    colorResource(R.color.colorDivider),
                    shape = RoundedCornerShape(Dimensions.Radius.M)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true),
                    onClick = onClickAction.handleAfterDelay(coroutineScope)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = icon,
                contentDescription = stringResource(R.string.empty_content_description),
                modifier = Modifier.padding(
                    start = Dimensions.Spacing.SM_2,
                    top = 10.dp,
                    bottom = 10.dp
                )
            )

            // weight(1f) gives the text column all remaining width. The chevron therefore stays at
            // the end, and long titles are cut off with an ellipsis instead of pushing it out.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = Dimensions.Spacing.SM_2)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Headline.H5.roboto
                )
                displaySubtitle?.let {
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Body.B1.regular
                    )
                }
            }
            // The chevron is hidden only when the market is MLS and hideDetails is true, whatever
            // the mode. For example, a PICKUP card on an MLS market with hidden details shows no
            // chevron, yet the row stays clickable.
            if (marketData.marketType != FulfillmentType.MLS || !hideDetails) {
                ChevronIcon(modifier = Modifier.padding(end = Dimensions.Spacing.SM_2))
            }
        }
    }
}

/**
 * Draws a decorative chevron with the shared empty content description; the caller supplies the
 * end padding through the modifier.
 */
@Composable
private fun ChevronIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_chevron_right),
        contentDescription = stringResource(id = R.string.empty_content_description),
        modifier = modifier
    )
}
