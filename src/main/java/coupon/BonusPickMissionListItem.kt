/*
 * Renders one bonus mission as a card by filling the start, topEnd and bottomEnd slots of
 * CouponContainer with data read from a CaldeNia. The start slot loads the mission image and may
 * overlay a badge, and the topEnd slot stacks up to three text lines. The bottomEnd slot holds the
 * only interactive control. A tap on the card body goes to a no-op, so this item reaches
 * CouponActions only through onPickMissionClick from the button. The composable keeps no state of
 * its own, and everything shown is derived from mission on each recomposition.
 */
package coupon

import app.bonus2.CaldeNia
import couponactions.CouponActions
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Label
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage
import shop.catalog.Promo
import resources.R

/**
 * Callers supply the mission and the action sink, and modifier is applied only to the outer
 * container, not to any slot content.
 */
@Composable
fun BonusPickMissionListItem(
    mission: CaldeNia,
    actions: CouponActions,
    modifier: Modifier = Modifier,
) {
    // onClick takes a reference to the private no-op, so the card surface still gets a handler but
    // does nothing. The same placeholder drawable covers both the loading phase and a failed image
    // load.
    CouponContainer(
        onClick = ::ignoreClick,
        start = {
            BasicAsyncImage(
                ImageRequest.Builder(LocalContext.current)
                    .data(mission.imageUrl)
                    .placeholder(R.drawable.bonus_mission_placeholder)
                    .error(R.drawable.bonus_mission_placeholder)
                    .build(),
                null,
                Modifier
                    .align(Alignment.Center)
                    .padding(vertical = Dimensions.Spacing.MD_2)
                    .size(Dimensions.Size.BONUS_COUPON_LIST_IMAGE_SIZE)
            )

            mission.text.legalNote?.let { legalNote ->
                BonusBadge(
                    Promo.Coupon(stringResource(R.string.bonus_mission_badge, legalNote)),
                    BonusBadgeStyle.COUPONS,
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(Dimensions.Spacing.SM_1)
                )
            }
        },
        topEnd = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_5),
                horizontalAlignment = Alignment.Start
            ) {
                // This is an optional accent line above the headline. When redemptionNote is null
                // nothing is emitted, and spacedBy leaves no gap in its place, so the headline
                // moves to the top of the column.
                mission.text.redemptionNote?.let { redemptionNote ->
                    Text(
                        text = redemptionNote,
                        color = AppColors.bonus,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = Overline.medium
                    )
                }

                // The headline and subline are always emitted, and each is clipped to two lines
                // with an ellipsis.
                Text(
                    text = mission.text.headline,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Headline.H6.roboto
                )

                Text(
                    text = mission.text.subline,
                    color = AppColors.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Label.regular
                )
            }
        },
        bottomEnd = {
            SecondaryButton(
                text = stringResource(R.string.bonus_mission_button),
                onClick = { actions.onPickMissionClick(mission) },
                modifier = Modifier.fillMaxWidth()
            )
        },
        modifier = modifier
    )
}

// The mission item itself reacts only to its button.
private fun ignoreClick(): Unit = Unit
