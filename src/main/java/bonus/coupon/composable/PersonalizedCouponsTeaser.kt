/*
 * Renders a personalized-coupons teaser card whose layout depends on the current window width
 * class. PersonalizedCouponsTeaser picks a header drawable for that class and places HeaderImage
 * and TeaserBody in a ConstraintLayout. On expanded widths the two sit side by side, split at a
 * center guideline. Otherwise the body is stacked below the image. In both layouts, negative
 * margins make the two overlap. TeaserBody shows a title, a description and a full-width button
 * that calls the caller's onButtonClick.
 */
package bonus.coupon.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import app.resources.DrawableIds
import app.resources.ResourceIds

@Composable
fun PersonalizedCouponsTeaser(
        onButtonClick: () -> Unit,
        modifier: Modifier = Modifier,
) {
    val windowSizeClass = currentWindowWidthSizeClass()

    // Only Expanded switches to the side-by-side layout, so Medium still stacks vertically, though
    // it gets its own drawable below.
    val showVertical = windowSizeClass == WindowWidthSizeClass.Expanded
    // The conditions are checked in order, so Compact and any other width class fall through to
    // the compact drawable.
    val vectorRes = when {
        windowSizeClass == WindowWidthSizeClass.Expanded -> DrawableIds.headerImageExpanded
        windowSizeClass == WindowWidthSizeClass.Medium -> DrawableIds.headerImageMedium
        else -> DrawableIds.headerImageCompact
    }
    // Negative margin so the image and the card overlap by the corner radius
    val overlap = -Dimensions.Radius.L

    Surface(
            modifier = modifier,
            shape = RoundedCornerShape(Dimensions.Radius.L),
    ) {
        ConstraintLayout(
                modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.bonusBackground),
        ) {
            val (image, card) = createRefs()
            // This guideline sits at half the parent width and divides the row into the image half
            // and the card half in the side-by-side layout.
            val centerGuideLine = createGuidelineFromStart(fraction = 0.5f)
            HeaderImage(
                    vectorRes,
                    modifier = Modifier.constrainAs(image) {
                        if (showVertical) {
                            start.linkTo(parent.start)
                            // Half of the negative overlap is applied here and the other half
                            // mirrored at the card's start, so the two halves together make the
                            // full corner radius of overlap.
                            end.linkTo(centerGuideLine, margin = overlap * 0.5f)
                        } else {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // Linked to both parent edges with wrapContent, the image keeps its
                            // intrinsic size and is centered horizontally.
                            width = Dimension.wrapContent
                        }
                    }
            )
            TeaserBody(
                    onButtonClick = onButtonClick,
                    hasSpacer = showVertical,
                    modifier = Modifier
                            .constrainAs(card) {
                                // Linking both top and bottom with wrapContent height centers the
                                // card vertically beside the image.
                                if (showVertical) {
                                    start.linkTo(centerGuideLine, margin = overlap * 0.5f)
                                    end.linkTo(parent.end)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.wrapContent
                                    height = Dimension.wrapContent
                                } else {
                                    // Only the top is constrained, and the negative margin pulls
                                    // the card up by the corner radius so it covers the image's
                                    // lower edge.
                                    top.linkTo(image.bottom, margin = overlap)
                                }
                            }
            )
        }
    }
}

@Composable
private fun HeaderImage(
        @DrawableRes image: Int,
        modifier: Modifier = Modifier,
) {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = modifier,
    )
}

@Composable
private fun TeaserBody(
        onButtonClick: () -> Unit,
        hasSpacer: Boolean,
        modifier: Modifier = Modifier,
) {
    // The border is drawn with the same rounded shape used for clipping, and the clip keeps the
    // surface background inside the rounded corners.
    Column(
            modifier = modifier
                    .border(
                            Dimensions.Border.S,
                            AppColors.borderTertiary,
                            RoundedCornerShape(Dimensions.Radius.L),
                    )
                    .clip(RoundedCornerShape(Dimensions.Radius.L))
                    .background(AppColors.surface)
                    .padding(Dimensions.Spacing.SM_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
                text = stringResource(ResourceIds.teaserTitle),
                style = Headline.H3.mato,
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_2)
        Text(
                text = stringResource(ResourceIds.teaserDescription),
                style = Body.B1.regular,
        )
        VerticalSpacer(height = Dimensions.Spacing.SM_3)
        // The weighted spacer absorbs leftover vertical space, pushing the button to the bottom
        // when the card is taller than its content; it is added only in the side-by-side layout.
        if (hasSpacer) {
            Spacer(modifier = Modifier.weight(1f))
        }
        // The button fills the card's width, and a click is passed straight to the caller's
        // onButtonClick.
        PrimaryButton(
                text = stringResource(ResourceIds.teaserButton),
                onClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(),
        )
    }
}
