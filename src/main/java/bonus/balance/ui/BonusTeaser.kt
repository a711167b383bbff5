/*
 * Renders a bonus banner as a teaser card made of a header image and a body card holding a title,
 * descriptions and a call-to-action button, with an optional close button on top.
 * resolveTeaserState picks one of four layouts from the window width class and border style. It
 * also picks the image URL for that layout, falling back to the base image link. Medium and
 * Expanded place image and body side by side with a horizontal overlap derived from the measured
 * height. Compact and ExpandedVariant stack the body below the image, overlapping it. Every button
 * press first runs the tracking click handler, then the caller's handler.
 */
package bonus.balance.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density

import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.close.CloseButton
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.image.TeaserImage
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

import app.banner.BannerState
import app.resources.DrawableIds
import app.teaser4.TeaserClickHandlers
import app.teaser4.TeaserImage as TeaserState

import kotlin.comparisons.maxOf

@Composable
fun BonusTeaser(
    state: BannerState.Visible,
    onButtonClick: () -> Unit,
    trackingActions: TeaserClickHandlers,
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit = { },
    borderStyle: BorderStyle = BorderStyle.Default(),
    showCloseButton: Boolean = false,
    isLastTeaser: Boolean = true
) {
    // Resolved again on each recomposition, so a change in window width class or border style
    // switches the layout and image on the next frame.
    val teaserType = resolveTeaserState(state, currentWindowWidthSizeClass(), borderStyle)

    // Fires the view-tracking callback on the create lifecycle event, not on every recomposition.
    ListenToLifecycleEvents(onCreate = trackingActions.onView)

    when (teaserType) {
        is TeaserState.Medium,
        is TeaserState.Expanded -> {
            val density: Density = LocalDensity.current
            // Measured height of the teaser in px
            val startDistance = remember {
                // Seeded with SM_2 converted to pixels, so the first frame has a padding value
                // before any real height has been measured.
                mutableIntStateOf(with(density) { Dimensions.Spacing.SM_2.toPx() }.toInt())
            }
            // Image and body overlap: each leaves half the height (minus SM_1) free for the other
            val startDistanceDp = remember {
                // derivedStateOf recomputes only when the stored height changes, and maxOf clamps
                // the result at NONE. At density 2, for example, a measured height of 300 px
                // becomes 150 dp, halved to 75 dp, minus SM_1.
                derivedStateOf {
                    maxOf(
                        Dimensions.Spacing.NONE,
                        (with(density) { startDistance.intValue.toDp() } / 2) - Dimensions.Spacing.SM_1
                    )
                }
            }

            // IntrinsicSize.Min makes the Box as tall as its tallest child's minimum height. Both
            // children therefore share one height, which the body's weighted spacer can fill.
            Box(
                modifier = modifier
                    .height(IntrinsicSize.Min)
                    .onSizeChanged {
                        // Writing the new height updates startDistanceDp, which recomposes both
                        // children with new paddings.
                        startDistance.intValue = it.height
                    }
            ) {
                // Aligned to the start and padded at its end, so it covers the width minus the
                // computed distance.
                HeaderImage(
                    image = teaserType,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(end = startDistanceDp.value),
                    includeBorder = borderStyle.hasImageBorder
                )
                // Aligned to the end and padded at its start by the same distance, so it overlaps
                // the image's trailing part.
                TeaserBody(
                    state = state,
                    image = teaserType,
                    onCtaClick = {
                        trackingActions.onClick()
                        onButtonClick()
                    },
                    isPrimaryCtaStyle = isLastTeaser,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(start = startDistanceDp.value),
                )

                // Declared after the image and body, so it draws above both in the top-end corner.
                if (showCloseButton) {
                    CloseButton(
                        onCloseClick,
                        null,
                        Modifier.align(Alignment.TopEnd),
                        AppColors.iconPrimary
                    )
                }
            }
        }
        is TeaserState.Compact,
        is TeaserState.ExpandedVariant -> {
            // Stacked layout: the body's top padding, not a Column, places it below the image.
            Box(modifier = modifier) {
                HeaderImage(
                    image = teaserType,
                    modifier = Modifier.fillMaxWidth(),
                    includeBorder = borderStyle.hasImageBorder
                )
                // The top padding is the image height minus SM_1_5, so the body's top edge
                // overlaps the image's bottom by SM_1_5.
                TeaserBody(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = teaserType.imageHeight - Dimensions.Size.SM_1_5),
                    state = state,
                    image = teaserType,
                    onCtaClick = {
                        trackingActions.onClick()
                        onButtonClick()
                    },
                    isPrimaryCtaStyle = isLastTeaser
                )
                if (showCloseButton) {
                    CloseButton(
                        onCloseClick,
                        null,
                        Modifier.align(Alignment.TopEnd),
                        AppColors.iconPrimary
                    )
                }
            }
        }
    }
}

/**
 * The caller passes isLastTeaser as isPrimary. When it is true the button uses the primary style,
 * and otherwise the secondary style. Both fill the width with the same text and click handler.
 */
@Composable
private fun ActionButton(
    modifier: Modifier = Modifier,
    isPrimary: Boolean,
    teaserState: BannerState.Visible,
    onPrimaryClick: () -> Unit
) {
    if (isPrimary) {
        PrimaryButton(
            modifier = modifier.fillMaxWidth(),
            text = teaserState.buttonText,
            onClick = onPrimaryClick
        )
    } else {
        SecondaryButton(
            modifier = modifier.fillMaxWidth(),
            text = teaserState.buttonText,
            onClick = onPrimaryClick
        )
    }
}

@Composable
private fun BulletPoints(
    description: List<String>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
    ) {
        // Each entry gets a bullet row unless exactly one description exists, which is shown as
        // plain text. An empty list runs the loop zero times and leaves the Column empty.
        if (description.size != 1) {
            description.forEach {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = DrawableIds.bullet),
                        contentDescription = null,
                        tint = AppColors.bonus
                    )
                    HorizontalSpacer(width = Dimensions.Spacing.SM_1_5)
                    Text(
                        text = it,
                        style = Body.B1.regular
                    )
                }
            }
        } else {
            Text(
                text = description.first(),
                style = Body.B1.regular
            )
        }
    }
}

@Composable
private fun HeaderImage(
    modifier: Modifier = Modifier,
    image: TeaserState,
    includeBorder: Boolean = true
) {
    // Horizontal images sit at the start beside the body, so only their start corners are rounded.
    // Otherwise only the top corners are rounded, because the body covers the bottom.
    val shape = if (image.isHorizontallyOriented)
        RoundedCornerShape(topStart = Dimensions.Radius.L, bottomStart = Dimensions.Radius.L)
    else
        RoundedCornerShape(topStart = Dimensions.Radius.L, topEnd = Dimensions.Radius.L)
    // Clipping comes before the optional border, so the image content is cut to the rounded shape
    // and the border follows the same shape.
    Box(
        modifier = modifier
            .height(image.imageHeight)
            .clip(shape)
            .then(
                if (includeBorder) Modifier.border(Dimensions.Border.S, AppColors.borderTertiary, shape) else Modifier
            )
    ) {
        TeaserImage(image.imageUrl, null)
    }
}

@Composable
private fun TeaserBody(
    modifier: Modifier = Modifier,
    state: BannerState.Visible,
    image: TeaserState,
    onCtaClick: () -> Unit,
    isPrimaryCtaStyle: Boolean = true
) {
    // Keeps only the non-null description texts, so the list has zero, one or two entries.
    val descriptions = listOfNotNull(state.descriptionText1, state.descriptionText2)

    // The border is drawn first, then the background is clipped to the same rounded shape, and the
    // padding applies to the content inside.
    Column(
        modifier = modifier
            .border(
                width = Dimensions.Border.S,
                color = AppColors.borderTertiary,
                shape = RoundedCornerShape(Dimensions.Radius.L)
            )
            .clip(shape = RoundedCornerShape(Dimensions.Radius.L))
            .background(AppColors.surface)
            .padding(Dimensions.Spacing.SM_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = state.titleText,
            style = Headline.H3.mato
        )

        VerticalSpacer(height = Dimensions.Spacing.SM_2)

        BulletPoints(
            description = descriptions
        )

        VerticalSpacer(height = Dimensions.Spacing.SM_3)

        // In horizontal orientation the weighted spacer takes any leftover height, which pushes
        // the button to the bottom of the body.
        if (image.isHorizontallyOriented) {
            Spacer(
                modifier = Modifier.weight(1f)
            )
        }

        ActionButton(
            isPrimary = isPrimaryCtaStyle,
            teaserState = state,
            onPrimaryClick = onCtaClick
        )
    }
}

// Helpers
private fun resolveTeaserState(
    state: BannerState.Visible,
    windowSizeClass: WindowWidthSizeClass,
    borderStyle: BorderStyle
): TeaserState {
    // Compact with the base image link is the result unless a branch below replaces it.
    var resolvedTeaserState: TeaserState = TeaserState.Compact(state.imageLink)

    // Each layout's dedicated image link falls back to the base imageLink when it is null.
    val mediumAsset: TeaserState = TeaserState.Medium(state.imageLinkMedium ?: state.imageLink)
    val expandedAsset: TeaserState = TeaserState.Expanded(state.imageLinkExpanded ?: state.imageLink)

    val altExpandedAsset: TeaserState = TeaserState.ExpandedVariant(
        imageUrl = state.imageLinkExpandedAlt ?: state.imageLink
    )

    // An Expanded window gets the Medium layout unless the border style equals StartScreen, which
    // keeps Compact. A Medium window gets ExpandedVariant for StartScreen or AccountScreen and
    // Expanded for any other style. A Compact window stays Compact.
    if (windowSizeClass != WindowWidthSizeClass.Compact) {
        if (windowSizeClass == WindowWidthSizeClass.Expanded) {
            if (borderStyle != BorderStyle.StartScreen()) {
                resolvedTeaserState = mediumAsset
            }
        } else if (windowSizeClass == WindowWidthSizeClass.Medium) {
            // Membership is tested by equality against newly built instances, not by type.
            val useAltExpandedImage = borderStyle in listOf(
                BorderStyle.StartScreen(),
                BorderStyle.AccountScreen()
            )

            resolvedTeaserState = if (useAltExpandedImage)
                altExpandedAsset
            else
                expandedAsset
        }
    }

    return resolvedTeaserState
}
