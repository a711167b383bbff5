package coupon

import item.CouponItem
import action.CouponActions
import bonus.coupon.composable.PrivoZoButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import coil.request.ImageRequest
import shop.catalog.Promo
import resources.R

/**
 * Renders one coupon as a card. Tapping the card reports the coupon itself, while the button below
 * forwards the same coupon to the activation handler, so the two actions stay separate.
 */
@Composable
fun PrivoZoListItem(
    state: CouponItem,
    actions: CouponActions,
    modifier: Modifier = Modifier,
) {
    // The image uses the placeholder for both loading and failure, so a missing or broken URL
    // still fills the fixed-size slot. A null content description marks the image as decorative.
    // The badge is drawn only when badgeText is non-null.
    BonusCouponContainer(
        onClick = { notifyCouponClicked(actions, state) },
        imageComposable = {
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

            state.coupon.badgeText?.let { badgeText ->
                BonusBadge(
                    Promo.Coupon(badgeText),
                    BonusBadgeStyle.COUPONS,
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(Dimensions.Spacing.SM_1)
                )
            }
        },
        infoComposable = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_0_5),
                horizontalAlignment = Alignment.Start
            ) {
                // Optional overline, clipped to one line. When it is null the title moves to the
                // top of the column.
                state.coupon.headline?.let { headline ->
                    Text(
                        text = headline,
                        color = AppColors.Bonus,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Overline.Medium
                    )
                }

                // The title is always shown and may wrap to two lines before it is ellipsized.
                Text(
                    text = state.coupon.title,
                    color = AppColors.TextPrimary,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Headline.H6.Roboto
                )

                // The subtitle comes from the item rather than the coupon, and it is omitted when
                // null.
                state.subtitle?.let { subline ->
                    Text(
                        text = subline,
                        color = AppColors.Secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Label.Regular
                    )
                }

                // The context is read outside remember because remember's calculation block cannot
                // read composition locals.
                val context = LocalContext.current
                // Computed once per composition entry and kept across recompositions.
                val expiryText = remember { state.expiryText(context) }
                // A null expiry text leaves out the last line entirely instead of reserving space
                // for it.
                expiryText?.let { label ->
                    Text(
                        text = label,
                        color = AppColors.Secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Label.Regular
                    )
                }
            }
        },
        actionComposable = {
            PrivoZoButton(
                state = state.activationState,
                onActionClick = { actions.onCouponButtonClick(state.coupon) },
                modifier = Modifier.fillMaxWidth()
            )
        },
        modifier = modifier
    )
}

/**
 * Only the coupon is passed on; the item's subtitle and activation state are not part of the
 * click.
 */
private fun notifyCouponClicked(
    actions: CouponActions,
    item: CouponItem
) {
    actions.onCouponClick(item.coupon)
}
