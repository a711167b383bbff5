/*
 * Renders one offer as a clickable rounded card in Compose. Tapping the card passes the offer to
 * actions.onClick. Its column stacks the image tile, an optional price and the offer info, capped
 * at two lines. The image tile's add and remove callbacks are wrapped so each already carries this
 * offer. onAnimationStarted is passed through unchanged to the image tile.
 */
package offers.overview.compose

import de.mineto.app.style.composable.animation.fly.StartAnimationData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offers.component.OfferImageTile
import app.offers.component.OfferInfo
import app.offers.component.OfferPrice
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import bratedor.BrateDorActions
import bratedor.BrateDorOfferShoppingListActions as OfferShoppingListActions
import offers.BrateDorCategory.Offer

@Composable
fun OfferTile(
    offer: Offer,
    actions: BrateDorActions.CategoryActions.OfferActions,
    contentPadding: PaddingValues,
    onAnimationStarted: (StartAnimationData) -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = { actions.onClick(offer) },
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = AppColors.background
    ) {
        // The padding sits inside the Surface, so the click area and background also cover the
        // padding.
        Column(modifier = Modifier.padding(contentPadding), verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1)) {
            // A new OfferShoppingListActions is built on each composition, and its lambdas close
            // over this offer, so the image tile calls the shared shopping-list handlers without
            // knowing which offer it shows.
            OfferImageTile(
                imageData = offer.imageData,
                actions = OfferShoppingListActions(
                    onAddClick = { actions.shoppingListActions.onAddClick(offer) },
                    onRemoveClick = { actions.shoppingListActions.onRemoveClick(offer) }
                ),
                onAnimationStarted = onAnimationStarted
            )
            // When priceData is null no price row is emitted, and the SM_1 spacing then applies
            // only between the image tile and the info.
            offer.priceData?.let { data ->
                OfferPrice(data)
            }
            OfferInfo(offer.info, maxLines = 2)
        }
    }
}
