/*
 * Shows a surface-colored summary block with an overline headline, a row holding the total label
 * and its price, and, when showMarket is set, a market hint chosen by fulfillment type. A single
 * showMarket flag drives both the total label wording and whether the hint appears, so the two
 * always change together.
 */
package ui.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.address.text.Price
import app.market.FulfillmentType
import resources.StringResources
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun SummaryTotalPrice(
    price: Price,
    showMarket: Boolean,
    marketType: FulfillmentType,
    modifier: Modifier = Modifier,
) {
    val spacing = Dimensions.Spacing
    val sumText = if (showMarket) StringResources.totalWithMarket else StringResources.total
    Column(
        modifier = modifier
            .background(AppColors.surface)
            .padding(horizontal = spacing.SM_2, vertical = spacing.SM_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        androidx.compose.material3.Text(
            stringResource(StringResources.summaryHeadline),
            style = Overline.secondary,
        )

        Row {
            // weight(1f) lets the label fill the leftover width and pushes the price to the row's
            // end, and both texts share Headline.H4.roboto so they read as one line.
            androidx.compose.material3.Text(
                stringResource(sumText),
                modifier = Modifier.weight(1f),
                style = Headline.H4.roboto,
            )

            PriceText(price, style = Headline.H4.roboto)
        }
        if (showMarket) {
            // PICKUP gets its own hint, and every other FulfillmentType value falls into
            // marketHintOther, so new enum values still compile without changes here.
            val marketText = when (marketType) {
                FulfillmentType.PICKUP -> StringResources.marketHintPickup
                else -> StringResources.marketHintOther
            }

            Text(
                stringResource(marketText),
                modifier = Modifier.padding(top = spacing.SM_1),
                style = Body.B1.regularBlue
            )
        }
    }
}
