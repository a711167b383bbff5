/*
 * Draws a clickable teaser card for the handout offer whose layout follows the current window
 * width class. NationalHandoutTeaser picks a width-specific image, then places HeaderImage and
 * TeaserBody in a ConstraintLayout. On compact and medium widths the image sits above a
 * half-height guideline and the body below it; on expanded widths the body starts at the image's
 * end edge. Negative margins pull the body over the image by the corner radius, and tapping
 * anywhere on the Surface calls the handout actions' market click callback.
 */
package app.offers.handout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import bratedor.BrateDorActions
import offerresources.PrilaVio
import resources.OfferDetailStrings

@Composable
fun NationalHandoutTeaser(
    contentPadding: PaddingValues,
    actions: BrateDorActions.HandoutActions,
    modifier: Modifier = Modifier,
) {
    val windowWidthSizeClass = currentWindowWidthSizeClass()
    // Image above the body everywhere but on expanded widths, where both sit side by side
    val isStacked = windowWidthSizeClass != WindowWidthSizeClass.Expanded
    // Any class other than Compact or Medium, Expanded included, falls back to the expanded
    // artwork.
    val imageId = when (windowWidthSizeClass) {
        WindowWidthSizeClass.Compact -> PrilaVio.compact
        WindowWidthSizeClass.Medium -> PrilaVio.medium
        else -> PrilaVio.expanded
    }
    // Negative margin so the body overlaps the image by the corner radius
    val overlap = -Dimensions.Radius.L
    // The padding modifiers come before the Surface's own shape and click handling, so the
    // caller's padding and the extra bottom gap lie outside the tappable rounded area.
    Surface(
        onClick = actions.onUndefinedMarketClick,
        modifier = modifier
            .padding(contentPadding)
            .padding(bottom = Dimensions.Size.SM_2),
        shape = RoundedCornerShape(Dimensions.Radius.L),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.offerHandoutBackground),
        ) {
            val (image, body) = createRefs()
            // The guideline sits at half the layout's height and is the seam between image and
            // body in stacked mode.
            val guideline = createGuidelineFromTop(0.5f)
            HeaderImage(
                imageId = imageId,
                modifier = Modifier.constrainAs(image) {
                    if (isStacked) {
                        top.linkTo(parent.top)
                        // Image and body each take half of the negative overlap at the guideline,
                        // so together they make up the full radius: a 16dp radius gives -8dp on
                        // each side.
                        bottom.linkTo(guideline, margin = overlap * 0.5f)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // The image stretches between parent top and bottom, so it spans the full
                        // card height.
                        height = Dimension.fillToConstraints
                    }
                },
            )
            TeaserBody(
                modifier = Modifier.constrainAs(body) {
                    if (isStacked) {
                        top.linkTo(guideline, margin = overlap * 0.5f)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The body fills the space from the guideline down to the bottom edge and
                        // across the full width.
                        height = Dimension.fillToConstraints
                        width = Dimension.fillToConstraints
                    } else {
                        // This is a start link only, with no vertical constraint; the body is
                        // pulled back over the image's end by the full radius.
                        start.linkTo(image.end, margin = overlap)
                    }
                },
            )
        }
    }
}

@Composable
private fun TeaserBody(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .border(Dimensions.Border.S, AppColors.borderSecondary, RoundedCornerShape(Dimensions.Radius.L))
            .clip(RoundedCornerShape(Dimensions.Radius.L))
            .background(AppColors.surface)
            .padding(Dimensions.Spacing.SM_2)
            .fillMaxWidth(),

        ) {
        Text(
            text = stringResource(id = OfferDetailStrings.handoutTeaserTitle),
            style = Headline.H3.mato,

            )
        VerticalSpacer(height = Dimensions.Spacing.SM_2)
        Text(
            text = stringResource(id = OfferDetailStrings.handoutTeaserText),
            style = Body.B1.regular,
        )
        // This trailing gap adds to the bottom padding below the body text.
        VerticalSpacer(height = Dimensions.Spacing.SM_1)
    }
}

@Composable
private fun HeaderImage(imageId: Int, modifier: Modifier = Modifier) {
    // A null content description marks the image as decorative for accessibility services.
    Image(
        painter = painterResource(id = imageId),
        contentDescription = null,
        modifier = modifier,
    )
}
