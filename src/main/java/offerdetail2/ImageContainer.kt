/*
 * Renders the image area of an offer detail screen. Non-content states draw nothing. For content,
 * it draws a swipeable pager of the offer's additional images, with an optional dot indicator
 * under it. Badges for the promo, pitch-in text, price, Nutri-Score and tags are layered over the
 * pager in corners of one shared Box. The window width class sets the pager height and horizontal
 * padding. Tapping a page passes the full URL list and that page's index to the actions object.
 */
package offerdetail2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage
import de.mineto.app.style.composable.view.pager.indicator.DotIndicator
import offerdetail.OfferDetailActions
import offerdetail.OfferDetailInfo
import offerdetail.OfferDetailState
import offerdetailres.OfferDetailDrawables

@ExperimentalFoundationApi
@Composable
internal fun ImageContainer(
    state: OfferDetailState,
    actions: OfferDetailActions,
    modifier: Modifier = Modifier,
) {
    // Any state other than Content renders nothing; the smart cast makes state.offer readable.
    if (state is OfferDetailState.Content) {
        Content(info = state.offer, actions = actions, modifier = modifier)
    }
}

@ExperimentalFoundationApi
@Composable
private fun Content(info: OfferDetailInfo, actions: OfferDetailActions, modifier: Modifier = Modifier) {
    val windowSizeClass = currentWindowWidthSizeClass()
    // Image size and horizontal padding depend on the window width
    val (imageModifier, size, padding) = when (windowSizeClass) {

        // The caller's modifier is the base of each branch, so it ends up on the outer Box.
        // Expanded fills the width and uses the expanded image size. Medium fills the height and
        // keeps SM_4 padding. Every other class falls to the else branch with SM_2 padding.
        WindowWidthSizeClass.Expanded -> Triple(
            modifier.fillMaxWidth(), Dimensions.Size.OFFER_DETAIL_IMAGE_SIZE_EXPANDED, Dimensions.Spacing.SM_4
        )
        WindowWidthSizeClass.Medium -> Triple(
            modifier.fillMaxHeight(), Dimensions.Size.OFFER_DETAIL_IMAGE_SIZE, Dimensions.Spacing.SM_4
        )
        else -> Triple(
            modifier.fillMaxHeight(), Dimensions.Size.OFFER_DETAIL_IMAGE_SIZE, Dimensions.Spacing.SM_2
        )
    }

    // pageCount is a lambda, so the pager reads the current URL list size. An empty list gives
    // zero pages, and the indexing inside the pager is never reached.
    val pagerState: PagerState = rememberPagerState(
        initialPage = 0,
        pageCount = {
            info.additionalImages.urls.size
        }
    )
    Box(
        modifier = imageModifier.padding(horizontal = padding).padding(bottom = Dimensions.Spacing.SM_4)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.height(size)
            ) { index ->
                val ctx = LocalContext.current
                // The same placeholder drawable is used while loading and on error, so a failed
                // URL looks the same as one still loading.
                val imgReq =
                    ImageRequest.Builder(ctx).data(info.additionalImages.urls[index])
                        .placeholder(OfferDetailDrawables.imagePlaceholder)
                        .error(OfferDetailDrawables.imagePlaceholder)
                        .build()
                BasicAsyncImage(
                    imgReq,
                    null,
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Sends the whole list plus the page index, so the receiver knows
                            // which image was tapped; for example, tapping the third page sends
                            // index 2.
                            actions.onImageClicked(info.additionalImages.urls, index)
                        }
                )
            }

            // The hasMultipleImages flag decides whether the indicator shows. The dot count comes
            // from the pager's page count, which is the URL count.
            if (info.hasMultipleImages) {
                DotIndicator(unselectedDots = pagerState.pageCount, selectedIndex = pagerState.currentPage)
            }
        }

        // The promo badge is pinned to the top-left corner.
        info.promo?.let {
            BonusBadge(
                promo = it,
                style = BonusBadgeStyle.COUPON_DETAILS,
                modifier = Modifier.align(Alignment.TopStart)
            )
        }

        // PitchInBadge gets no alignment, so it lands in the Box's default top-left corner, where
        // the promo badge sits. It is therefore drawn only when there is no promo and the text is
        // not blank.
        if (info.detail.pitchIn.isNotBlank() && info.promo == null) {
            PitchInBadge(info.detail.pitchIn)
        }

        // The price appears bottom-right only when both the reduction action and the price are
        // non-null.
        val priceTitle = info.priceReduction.action
        priceTitle?.let {
            info.price?.let { price ->
                OfferDetailPrice(it, price, modifier = Modifier.align(Alignment.BottomEnd))
            }

        }

        info.nutriScore?.let {
            NutriScoreBadge(
                it,
                modifier = Modifier
                    .size(Dimensions.Size.LG_4, Dimensions.Size.MD_3)
                    .align(Alignment.BottomStart)
            )
        }

        // Tags share the bottom-left corner with the Nutri-Score badge. When a score is present,
        // the tags get MD_4 bottom padding so they sit above the badge instead of on it.
        if (info.detail.tags.isNotEmpty()) {
            val badgeTagsModifier = when (info.nutriScore) {
                null -> Modifier
                else -> Modifier.padding(bottom = Dimensions.Spacing.MD_4)
            }
            OfferDetailTags(
                tags = info.detail.tags,
                modifier = badgeTagsModifier.align(Alignment.BottomStart),
            )

        }
    }
}
