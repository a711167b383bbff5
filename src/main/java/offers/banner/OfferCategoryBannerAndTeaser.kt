package offers.banner

import de.mineto.app.style.composable.animation.fly.StartAnimationData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import bonus.balance.ui.BonusTeaser
import de.mineto.app.style.composable.values.Dimensions
import app.banner.BannerState
import app.push.subscription.SubscriptionUiState
import bratedor.BrateDorActions
import offers.BrateDorCategory

private const val BONUS_CATEGORY_ID = "rewe-bonus-produkte"

@Composable
fun renderBannerAndTeaser(
    categoryId: String,
    banner: BrateDorCategory.Banner,
    bonusSubscriptionState: SubscriptionUiState,
    bonusTeaserState: BannerState,
    actions: BrateDorActions,
    onAnimationStarted: (StartAnimationData) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.Start
    ) {
        // The extra Visible check lets the compiler smart-cast bonusTeaserState for BonusTeaser,
        // because the helper's Boolean result carries no type information. The teaser comes first
        // in the Column, so it sits above the hero banner.
        if (categoryId == BONUS_CATEGORY_ID &&
            isBonusTeaserVisible(bonusSubscriptionState, bonusTeaserState) &&
            bonusTeaserState is BannerState.Visible
        ) {
            BonusTeaser(
                state = bonusTeaserState,
                onButtonClick = actions.categoryActions.bonusTeaser.onOptInClick,
                trackingActions = actions.categoryActions.bonusTeaser.tracking
            )
        }
        // This is the same condition without the cast; the helper already implies Visible.
        val isBonusTeaserVisible = categoryId == BONUS_CATEGORY_ID &&
            isBonusTeaserVisible(bonusSubscriptionState, bonusTeaserState)

        // The hero banner is hidden only when the bonus teaser replaces it and there is no hero tile
        if (!isBonusTeaserVisible || banner.hero != null) {
            renderHeroBanner(banner, actions.categoryActions.offerActions, onAnimationStarted)
        }
    }
}

/**
 * Only unsubscribed users with a visible teaser get it. While loading it stays hidden, so the hero
 * banner shows instead.
 */
private fun isBonusTeaserVisible(
    subscriptionState: SubscriptionUiState,
    bonusTeaserState: BannerState
): Boolean = when (subscriptionState) {
    SubscriptionUiState.Loading -> false
    is SubscriptionUiState.Subscribed -> false
    is SubscriptionUiState.Unsubscribed -> bonusTeaserState is BannerState.Visible
}
