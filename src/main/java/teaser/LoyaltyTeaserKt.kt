/*
 * Draws a tappable loyalty campaign teaser card from a visible campaign's data. The campaign's
 * colour strings become Compose colours through ComposableUtils.transformToColor, and each has a
 * fallback for when the conversion gives null. The card stacks a drawn background under a
 * full-size clickable row that holds the headline, the subtitle and a theme image. A tap goes to
 * handleClick, which records the click and then hands the campaign URL to the caller's navigation
 * callback.
 */
package teaser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.campaign.CampaignVisibility
import app.teaser.composable.TeaserBackground
import de.mineto.app.style.composable.view.image.TeaserImage
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.utils.ComposableUtils
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import app.teaser.TeaserTracker

@Composable
internal fun LoyaltyTeaser(
    teaserData  : CampaignVisibility.Visible,
    onNavigationClick: (String?) -> Unit,
    tracking: TeaserTracker,
    modifier: Modifier = Modifier
) {
    // The card height is fixed to LOYALTY_WIDGET_TEASER_HEIGHT, and the image gets the same height
    // so it fills the card vertically.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(height = Dimensions.Size.LOYALTY_WIDGET_TEASER_HEIGHT),
        shape = RoundedCornerShape(Dimensions.Radius.L)
    ) {
        // Box draws its children in order, so the background painted first lies beneath the row
        // and the row's content is centred over it.
        Box(
            contentAlignment = Alignment.Center
        ) {

            // A colour that transformToColor cannot turn into a Color comes back null. A null
            // circle colour becomes transparent and a null background colour becomes AppColors.primary.
            TeaserBackground(
                circleColor = ComposableUtils.transformToColor(teaserData.backgroundColorLight)
                    ?: Color.Transparent,
                backgroundColor = ComposableUtils.transformToColor(teaserData.backgroundColor)
                    ?: AppColors.primary,
                modifier = Modifier.fillMaxSize()
            )

            // The whole row, text and image alike, is the tap target. remember keeps one
            // interaction source across recompositions, and the bounded ripple stays within the
            // row's bounds.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true),
                        enabled = true,
                        onClick = { handleClick(tracking, teaserData, onNavigationClick) }
                    )
            ) {
                // The weights 0.6 and 0.33 share the row's width in that ratio. For example, on a
                // 300 dp row the Column gets about 193 dp and the image about 107 dp, and the
                // padding is taken from inside the Column's share.
                Column(
                    modifier = Modifier
                        .weight(0.6f)
                        .padding(
                            horizontal = Dimensions.Spacing.SM_2,
                            vertical = Dimensions.Spacing.SM_1
                        )
                ) {
                    // The headline is cut to one line, and a text colour that cannot be converted
                    // keeps the style's own white.
                    Text(
                        text = teaserData.headline,
                        modifier = Modifier.wrapContentWidth(),
                        maxLines = 1,
                        style = Headline.H3.matoWhite.copy(
                            color = ComposableUtils.transformToColor(teaserData.textColor)
                                ?: Headline.H3.matoWhite.color
                        )
                    )

                    // The subtitle may use two lines and shares the headline's text colour and
                    // fallback.
                    Text(
                        text = teaserData.subtitle,
                        modifier = Modifier.wrapContentWidth(),
                        maxLines = 2,
                        style = Body.B1.regularWhite.copy(
                            color = ComposableUtils.transformToColor(teaserData.textColor)
                                ?: Headline.H3.matoWhite.color
                        )
                    )
                }

                TeaserImage(
                    imageUrl = teaserData.themeImageURL,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(0.33f)
                        .height(height = Dimensions.Size.LOYALTY_WIDGET_TEASER_HEIGHT)
                )
            }
        }
    }
}

/**
 * Tracks first, using the campaign id as the teaser name, and only then navigates. The URL may be
 * null and is passed on as it is.
 */
private fun handleClick(
    tracking: TeaserTracker,
    teaserData : CampaignVisibility.Visible,
    onNavigationClick: (String?) -> Unit,
) {
    tracking.trackTeaserClick(name = teaserData.campaignId)
    onNavigationClick(teaserData.url)
}
