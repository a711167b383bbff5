/*
 * Composes a card for one offer, with an image tile carrying add and remove shopping-list buttons
 * on top. Below it sits a row with the optional price and the offer info. Every user action (card
 * click, add, remove) is forwarded to the supplied OfferActions with this offer as its argument,
 * and nothing here is remembered across recompositions. onAnimationStarted is passed through
 * unchanged to the image tile.
 */
package offers.overview.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.animation.fly.StartAnimationData
import app.offers.component.OfferImageTile
import app.offers.component.OfferInfo
import app.offers.component.OfferPrice
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import bratedor.BrateDorActions
import bratedor.BrateDorOfferShoppingListActions as OfferShoppingListActions
import offers.BrateDorCategory

@Composable
fun OfferHeroTile(
    offer: BrateDorCategory.Offer,
    actions: BrateDorActions.CategoryActions.OfferActions,
    onAnimationStarted: (StartAnimationData) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied only to the Card; the inner layouts start from fresh
    // Modifiers. Default and pressed elevation are the same value, so the card does not lift when
    // pressed.
    Card(
        onClick = { actions.onClick(offer) },
        modifier = modifier,
        shape = RoundedCornerShape(Dimensions.Radius.XL),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.background,
            contentColor = AppColors.textPrimary,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = Dimensions.Elevation.SM_2,
            pressedElevation = Dimensions.Elevation.SM_2,
        ),
    ) {
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_1),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // New lambdas are created on each recomposition, each binding the current offer before
            // calling the shared shopping-list handlers. Modifier.height fixes the image tile at
            // exactly HERO_MIN_HEIGHT.
            OfferImageTile(
                offer.imageData,
                OfferShoppingListActions(
                    onAddClick = { actions.shoppingListActions.onAddClick(offer) },
                    onRemoveClick = { actions.shoppingListActions.onRemoveClick(offer) }
                ),
                onAnimationStarted = onAnimationStarted,
                modifier = Modifier
                    .height(Dimensions.Size.HERO_MIN_HEIGHT)
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When priceData is null no price is drawn, and OfferInfo becomes the only item in
                // the row.
                offer.priceData?.let { OfferPrice(it) }
                OfferInfo(offer.info, maxLines = 3)
            }
        }
    }
}
