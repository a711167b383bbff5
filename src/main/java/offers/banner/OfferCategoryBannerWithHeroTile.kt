/*
 * Lays out an offer category's banner image with an optional hero offer tile overlaid, picking the
 * arrangement by available width. Compact layouts give the banner full width at the minimum hero
 * height and let the tile hang down from the banner's middle. Wider layouts use the tablet banner
 * height and pin a width-bounded tile at the end edge. Both layouts share one background color,
 * taken from the hero when present.
 */
package offers.banner

import de.mineto.app.style.composable.animation.fly.StartAnimationData
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.utils.ComposableUtils
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import bratedor.BrateDorActions
import offers.BrateDorCategory
import offers.overview.compose.OfferHeroTile

@Composable
fun renderHeroBanner(
    banner: BrateDorCategory.Banner,
    actions: BrateDorActions.CategoryActions.OfferActions,
    onAnimationStarted: (StartAnimationData) -> Unit,
    modifier: Modifier = Modifier
) {
    // Falls back to the bonus background color when there is no hero, or the hero lacks image data
    // or a color.
    val backgroundColor = banner.hero?.imageData?.backgroundColor ?: AppColors.bonusBackground
    BoxWithConstraints(
        modifier = modifier,
    ) {
        // isCompact is an extension brought into scope by with(ComposableUtils); its result picks
        // the phone or tablet arrangement.
        if (with(ComposableUtils) { isCompact() }) {
            Box(
                modifier = Modifier
            ) {
                renderBanner(
                    imageUrl = banner.imageUrl,
                    backgroundColor = backgroundColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimensions.Size.HERO_MIN_HEIGHT)
                )
                // Drawn after the banner, so it paints over it; top padding of half the banner
                // height starts the tile at the banner's midpoint, e.g. 100dp down on a 200dp
                // banner.
                banner.hero?.also { hero ->
                    OfferHeroTile(
                        offer = hero,
                        actions = actions,
                        onAnimationStarted = onAnimationStarted,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Dimensions.Spacing.SM_2,
                                top = Dimensions.Size.HERO_MIN_HEIGHT / 2,
                                end = Dimensions.Spacing.SM_2
                            )
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.CenterEnd
            ) {
                renderBanner(
                    imageUrl = banner.imageUrl,
                    backgroundColor = backgroundColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimensions.Size.MOOD_BANNER_HEIGHT_TABLET)
                )
                // The Box's CenterEnd alignment places the tile at the banner's end edge; its
                // width stays between twice the hero minimum height and the tablet maximum.
                banner.hero?.also { hero ->
                    OfferHeroTile(
                        offer = hero,
                        actions = actions,
                        onAnimationStarted = onAnimationStarted,
                        modifier = Modifier
                            .padding(
                                horizontal = Dimensions.Spacing.SM_4
                            )
                            .widthIn(
                                min = Dimensions.Size.HERO_MIN_HEIGHT * 2,
                                max = Dimensions.Size.HERO_MAX_WIDTH_TABLET
                            )
                    )
                }
            }
        }
    }
}
