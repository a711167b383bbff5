/*
 * Renders one coupon entry as a card by filling the slots of CouponContainer from a CouponItem.
 * Its coupon supplies the image and texts, and its activationState drives the button. Two separate
 * paths lead into CouponActions: tapping the card body calls onCouponClick through
 * notifyCouponClicked, while the button calls onCouponButtonClick, and both pass the same coupon
 * object. Every text line except the headline is skipped when its value is null.
 */
package coupon

import privozo.model.CouponItem
import couponactions.CouponActions
import bonus.coupon.composable.PrivoZoButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Label
import de.mineto.app.style.composable.theme.text.Overline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.composable.view.image.coil.BasicAsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import shop.catalog.Promo
import resources.R

/**
 * Nothing is remembered here, so everything on the card is derived from the state parameter on
 * each recomposition.
 */
@Composable
internal fun PrivoZoListItem(
    state: CouponItem,
    actions: CouponActions,
    modifier: Modifier = Modifier,
) {
    // The card-level click goes through the private helper, which forwards only state.coupon.
    // incentiveText is shown in the badge as given, without string-resource formatting, and no
    // badge is drawn when it is null.
    CouponContainer(
        onClick = { notifyCouponClicked(actions, state) },
        start = {
            BasicAsyncImage(
                ImageRequest.Builder(LocalContext.current)
                    .data(state.coupon.imageUrl)
                    .placeholder(R.drawable.bonus_coupon_placeholder)
                    .error(R.drawable.bonus_coupon_placeholder)
                    .build(),
                null,
                Modifier
                    .align(Alignment.Center)
                    .padding(vertical = Dimensions.Spacing.MD_2)
                    .size(Dimensions.Size.BONUS_COUPON_LIST_IMAGE_SIZE)
            )

            state.coupon.incentiveText?.let { badgeText ->
                BonusBadge(
                    Promo.Coupon(badgeText),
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
                // condition is a single-line accent label above the headline. When it is null
                // nothing is emitted, and spacedBy adds no gap for it.
                state.coupon.condition?.let { headline ->
                    Text(
                        text = headline,
                        color = AppColors.bonus,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Overline.medium
                    )
                }

                // The headline is the only mandatory text and the only one allowed two lines
                // before the ellipsis.
                Text(
                    text = state.coupon.headline,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Headline.H6.roboto
                )

                // The subtitle is omitted when null.
                state.coupon.description?.let { subline ->
                    Text(
                        text = subline,
                        color = AppColors.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Label.regular
                    )
                }

                // When validityText is null, the column ends at the headline or description.
                val expiryText = state.coupon.validityText
                expiryText?.let { label ->
                    Text(
                        text = label,
                        color = AppColors.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Label.regular
                    )
                }
            }
        },
        bottomEnd = {
            PrivoZoButton(
                state = state.activationState,
                onClick = { actions.onCouponButtonClick(state.coupon) },
                modifier = Modifier.fillMaxWidth()
            )
        },
        modifier = modifier
    )
}

/**
 * activationState is not forwarded, so onCouponClick receives the same coupon whatever the button
 * shows.
 */
private fun notifyCouponClicked(
    actions: CouponActions,
    item: CouponItem
) {
    actions.onCouponClick(item.coupon)
}
