/*
 * Renders the descriptive part of an offer detail screen from an OfferDetailState.
 * OfferDetailDescription is the entry point: it hands the offer info, the bonus subscription and
 * teaser states and the actions to the private Content composable, and only in the Content state.
 * Content stacks its pieces in a fixed order: an optional biocide hazard notice framed by
 * dividers, an optional overline, the title, the subtitle, an optional bonus block, and one header
 * and text pair per detail entry.
 */
package offerdetail2

import offerdetail.OfferDetailActions
import offerdetail.OfferDetailInfo
import offerdetail.OfferDetailState
import offerdetailres.OfferDetailDrawables
import resources.OfferDetailStrings
import app.banner.BannerState
import app.push.subscription.SubscriptionUiState
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.utils.currentWindowWidthSizeClass
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.graphics.Color

/**
 * The outer Column spaces its direct children SM_2 apart. The nested Columns make the hazard block
 * and each detail pair count as one child, so the dividers sit flush against the row and a header
 * is separated from its text only by SM_0_5.
 */
@Composable
private fun Content(
    info: OfferDetailInfo,
    bonusSubscriptionState: SubscriptionUiState,
    bonusTeaserState: BannerState,
    actions: OfferDetailActions,
    modifier: Modifier = Modifier,
) {
    // Top padding is dropped only for the width size class Expanded; every other size
    // class gets SM_3.
    val topPadding = if (currentWindowWidthSizeClass() == WindowWidthSizeClass.Expanded) {
        Dimensions.Spacing.NONE
    } else {
        Dimensions.Spacing.SM_3
    }

    Column(
        modifier = modifier.padding(
            top = topPadding,
            bottom = Dimensions.Spacing.SM_3
        ),
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.Start,
    ) {
        if (info.biocideHazard) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HorizontalDivider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = Dimensions.Spacing.SM_2),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null contentDescription marks the icon as decorative, because the text
                    // beside it carries the meaning. Color.Unspecified keeps the drawable's own
                    // colours instead of tinting it with the default content colour.
                    Icon(
                        painter = painterResource(OfferDetailDrawables.biocideHazard),
                        contentDescription = null,
                        modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2),
                        tint = Color.Unspecified,
                    )

                    // weight(1f) gives the text whatever width the icon leaves, so a long notice
                    // wraps inside the row instead of being pushed out of it.
                    Text(
                        text = stringResource(OfferDetailStrings.biocideHazard),
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = Dimensions.Spacing.SM_2),
                        style = Body.B1.regular
                    )
                }
                HorizontalDivider()
            }
        }
        // The overline is skipped when it is empty or only whitespace, so no blank Text takes up a
        // spacing slot. The title and subtitle below are always emitted, even if they are empty.
        if (info.overline.isNotBlank()) {
            Text(
                text = info.overline,
                style = Overline.primary
            )
        }
        Text(
            text = info.title,
            style = Headline.H3.mato
        )
        Text(
            text = info.subtitle,
            style = Body.B1.regular
        )
        // The bonus block appears only when promo is non-null, and it receives the whole info
        // rather than just the promo.
        if (info.promo != null) {
            OfferDetailBonusInfo(info, bonusSubscriptionState, bonusTeaserState, actions)
        }
        // Each entry becomes one block, in list order. An empty contents list adds nothing after
        // the bonus block.
        info.detail.contents.forEach { content ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = content.header,
                    style = Headline.H5.roboto
                )
                VerticalSpacer(Dimensions.Spacing.SM_0_5)
                Text(
                    text = content.titles,
                    style = Body.B1.regular
                )
            }
        }
    }
}

@Composable
internal fun OfferDetailDescription(
    state: OfferDetailState,
    bonusSubscriptionState: SubscriptionUiState,
    bonusTeaserState: BannerState,
    actions: OfferDetailActions,
    modifier: Modifier = Modifier,
) {
    // Only the Content state draws anything, so the caller's modifier is applied only there.
    when (state) {
        is OfferDetailState.Content -> Content(
            info = state.offer,
            bonusSubscriptionState = bonusSubscriptionState,
            bonusTeaserState = bonusTeaserState,
            actions = actions,
            modifier = modifier,
        )

        // These states emit no UI at all, so the description takes no space while the offer is
        // loading or has failed.
        OfferDetailState.Initial,
        OfferDetailState.Loading,
        OfferDetailState.LoadingError,
        OfferDetailState.NetworkError -> { /* nothing to display here */ }
    }
}
