/*
 * Shows the bonus part of an offer detail screen, chosen by the bonus subscription state: nothing
 * while loading, a teaser banner when unsubscribed, and a promo info row when subscribed. The
 * public composable only switches on that state inside a Box that carries the caller's modifier.
 * The private Subscribed and Unsubscribed helpers each decide whether to draw anything. Opt-in
 * clicks and tracking are handed on through actions.bonus.
 */
package offerdetail2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.banner.BannerState
import app.push.subscription.SubscriptionUiState
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import bonus.balance.ui.BonusTeaser
import offerdetail.OfferDetailActions
import offerdetail.OfferDetailInfo
import shop.catalog.Promo
import resources.OfferDetailStrings
import resources.OfferDetailIcons
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
internal fun OfferDetailBonusInfo(
    offer: OfferDetailInfo,
    bonusSubscriptionState: SubscriptionUiState,
    bonusTeaserState: BannerState,
    actions: OfferDetailActions,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // While Loading, the Box stays empty but still takes up the caller's modifier.
        when (bonusSubscriptionState) {
            is SubscriptionUiState.Loading -> Unit
            is SubscriptionUiState.Unsubscribed -> Unsubscribed(
                bannerState = bonusTeaserState,
                actions = actions,
            )

            is SubscriptionUiState.Subscribed -> {
                // Copying promo to a local val lets Kotlin smart-cast it to non-null; a subscribed
                // user with no promo sees nothing.
                val offerPromo = offer.promo
                if (offerPromo != null) Subscribed(offerPromo)
            }
        }
    }
}

@Composable
private fun Subscribed(promo: Promo) {
    // An Unknown promo returns before any layout, so no row is drawn. CentBased and Coupon both
    // supply their displayText.
    val text = when (promo) {
        is Promo.CentBased -> promo.displayText
        is Promo.Coupon -> promo.displayText
        is Promo.Unknown -> return
    }
    Row(
        modifier = Modifier
            .background(
                color = AppColors.bonusBackground,
                shape = RoundedCornerShape(Dimensions.Radius.L)
            )
            .padding(Dimensions.Spacing.SM_2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = OfferDetailIcons.bonus),
            contentDescription = null,
            modifier = Modifier.size(Dimensions.Size.SM_3),
        )

        // The promo's displayText is passed as the format argument of the bonusSubscribedInfo
        // string resource.
        Text(
            text = stringResource(id = OfferDetailStrings.bonusSubscribedInfo, text),
            style = Body.B1.regular,
        )
    }
}

@Composable
private fun Unsubscribed(bannerState: BannerState, actions: OfferDetailActions) {
    // Only a Visible banner state reaches BonusTeaser; every other state leaves the section empty.
    if (bannerState is BannerState.Visible) {
        BonusTeaser(
            state = bannerState,
            onButtonClick = actions.bonus.onOptInClick,
            trackingActions = actions.bonus.tracking
        )
    }
}
