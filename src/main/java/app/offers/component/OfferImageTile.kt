/*
 * Draws one offer image as a square, rounded tile, with the badge pinned top-start and the
 * shopping-list toggle pinned bottom-end in a ConstraintLayout. The image reports animation start
 * data through a callback that is kept in remembered state. The add action is wrapped so that the
 * caller's add handler runs first, then the latest start data goes to onAnimationStarted.
 */
package app.offers.component

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import de.mineto.app.style.composable.animation.fly.StartAnimationData
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import offer.image.OfferImage
import offer.image.renderOfferImageBadge
import offer.image.OfferShoppingListButton
import bratedor.BrateDorOfferShoppingListActions as OfferShoppingListActions
import offers.BrateDorCategory

@Composable
internal fun OfferImageTile(
    imageData: BrateDorCategory.Offer.ImageData,
    actions: OfferShoppingListActions,
    onAnimationStarted: (StartAnimationData) -> Unit,
    modifier: Modifier = Modifier
) {
    // Latest start data reported by the image, handed on when the offer is added.
    var animationData by remember {
        // Starts as a default StartAnimationData, so an add click before the image has reported
        // anything forwards this default. Being remembered, the value survives recomposition.
        mutableStateOf(StartAnimationData())
    }
    Surface(
        modifier = modifier.aspectRatio(1f),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = if (imageData.badge is BrateDorCategory.Offer.ImageData.Badge.Bonus) {
            AppColors.bonusBackground
        } else {
            imageData.backgroundColor
        }
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // Only the badge and the button get references; the image is unconstrained and fills
            // the whole layout underneath them.
            val (badge, endButton) = createRefs()
            OfferImage(
                imageData.url,
                { animationData = it },
                Modifier.fillMaxSize().padding(Dimensions.Spacing.SM_3)
            )
            renderOfferImageBadge(
                badge = imageData.badge,
                modifier = Modifier.constrainAs(badge) {
                    top.linkTo(parent.top, Dimensions.Spacing.SM_1)
                    start.linkTo(parent.start, Dimensions.Spacing.SM_1)
                }
            )
            OfferShoppingListButton(
                isAdded = imageData.isOnShoppingList,
                actions = OfferShoppingListActions(
                    {
                        // Order matters: the caller's add handler runs before the animation is
                        // started with the stored data.
                        actions.onAddClick()
                        onAnimationStarted(animationData)
                    },
                    actions.onRemoveClick
                ),
                modifier =
                Modifier.constrainAs(endButton) {
                    bottom.linkTo(parent.bottom, Dimensions.Spacing.SM_1)
                    end.linkTo(parent.end, Dimensions.Spacing.SM_1)
                }
            )
        }
    }
}
