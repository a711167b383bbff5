/*
 * Renders a "my deals" widget driven by three state flows: the subscription state, the coupon view
 * state and the campaign teaser visibility. PrivoZoWidget collects all three, reports the teaser
 * to tracking whenever a visible campaign arrives, and asks the coupon view model to load each
 * time the subscription state becomes Subscribed. Only while subscribed does it choose a body: a
 * shimmer skeleton while loading, the coupon carousel with an optional teaser for content, a
 * teaser-only card when empty, and nothing for either error state. The three private composables
 * share the same bold H3 heading and spacing constants.
 */
package app.bonus.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.coupon.ui.CouponItemPlaceholder
import privozo.model.CouponItem
import app.campaign.CampaignVisibility
import app.push.subscription.SubscriptionUiState
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.resources.ResourceIds
import teaser.LoyaltyTeaser
import app.teaser.TeaserTracker
import dranoto.DranoToWithIndicators
import privozo.PrivoZoViewModel
import coupons.CouponsState
import content.CouponsContent
import de.mineto.app.style.composable.modifier.fillWidthOfParent
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.StateFlow

/**
 * Entry composable: unless the subscription state is Subscribed, it emits no UI at all, whatever
 * the coupon or teaser state holds.
 */
@Composable
internal fun PrivoZoWidget(
    actions: PrivoZoWidgetActions,
    couponsViewModel: PrivoZoViewModel,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    teaserData: StateFlow<CampaignVisibility>,
    teaserTracking: TeaserTracker,
    modifier: Modifier = Modifier,
) {

    // collectAsState turns each flow into Compose state, so any emission on one of the three flows
    // recomposes the widget.
    val subscriptionState by subscriptionViewModel.state.collectAsState()
    val couponsState by couponsViewModel.viewStateFlow.collectAsState()
    val teaserState by teaserData.collectAsState()
    // Keyed on teaserState, so tracking runs again only when the visibility value changes, not on
    // every recomposition.
    LaunchedEffect(key1 = teaserState) {
        // A local copy is needed because a delegated property cannot be smart cast, and campaignId
        // is only reachable on the Visible case.
        val teaser = teaserState
        if (teaser is CampaignVisibility.Visible) teaserTracking.trackTeaser(teaser.campaignId)
    }

    // Coupons are only loaded once the user is subscribed
    LaunchedEffect(key1 = subscriptionState) {
        val subscription = subscriptionState

        if (subscription is SubscriptionUiState.Subscribed) {
            // Runs once per distinct subscribed value, so leaving the Subscribed state and
            // returning to it triggers another load.
            couponsViewModel.launchPrivoZoLoad()
        }
    }


    if (subscriptionState is SubscriptionUiState.Subscribed) {
        // Binding couponsState to a local lets the Content branch read state.coupons; the
        // LoadingError and NetworkError branches draw nothing, so the widget vanishes on failure.
        when (val state = couponsState) {
            is CouponsState.Loading -> WidgetLoading()

            is CouponsState.Content -> {
                val coupons = state.coupons
                // Falls back to an empty list unless the coupons were loaded
                val price = (coupons as? CouponsContent.Loaded)?.items ?: persistentListOf()
                // The click modifier wraps the whole column, so the card as a whole reports
                // onWidgetClicked.
                WidgetContent(
                    campaign = teaserState,
                    price = price,
                    actions = actions,
                    teaserTracking = teaserTracking,
                    modifier = modifier.clickable(onClick = actions.onWidgetClicked)
                )
            }

            is CouponsState.LoadingError,
            is CouponsState.NetworkError -> { }

            is CouponsState.Empty -> WidgetCouponsEmpty(
                onTeaserClicked = actions.onTeaserClicked,
                campaign = teaserState,
                teaserTracking = teaserTracking,
                modifier = modifier.clickable(onClick = actions.onWidgetClicked)
            )
        }
    }
}

/**
 * Shows the heading, then the teaser if the campaign is visible, then the coupon carousel; padding
 * covers start, top and end only, leaving the bottom edge to the carousel.
 */
@Composable
private fun WidgetContent(
    campaign: CampaignVisibility,
    price: ImmutableList<CouponItem>,
    actions: PrivoZoWidgetActions,
    teaserTracking: TeaserTracker,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(
                start = Dimensions.Spacing.SM_2,
                top = Dimensions.Spacing.SM_2,
                end = Dimensions.Spacing.SM_2,
            ),
    ) {
        Text(
            text = stringResource(ResourceIds.MY_DEALS),
            style = Headline.H3.mato.copy(fontWeight = FontWeight.Bold),
        )

        // The campaign url is captured here and handed to onTeaserClicked when the teaser's
        // navigation is tapped.
        if (campaign is CampaignVisibility.Visible) {
            LoyaltyTeaser(
                teaserData = campaign,
                onNavigationClick = { actions.onTeaserClicked(campaign.url) },
                tracking = teaserTracking,
            )
        }

        // Drawn even when price is empty, for example when coupons are in a Content state that is
        // not Loaded; the carousel gets a fresh Modifier rather than the caller's.
        DranoToWithIndicators(
            items = price,
            actions = actions.privoZoActions,
            trackingActions = actions.trackingActions,
            modifier = Modifier.fillWidthOfParent(Dimensions.Spacing.SM_2)
        )
    }
}

/**
 * Empty-coupon variant: only the heading and the teaser, with no carousel, and only when the
 * campaign is not Invisible.
 */
@Composable
private fun WidgetCouponsEmpty(
    onTeaserClicked: (String) -> Unit,
    campaign: CampaignVisibility,
    teaserTracking: TeaserTracker,
    modifier: Modifier = Modifier,
) {
    // Nothing to show without a visible campaign teaser
    if (campaign is CampaignVisibility.Invisible) return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(Dimensions.Spacing.SM_2),
    ) {
        Text(
            text = stringResource(ResourceIds.MY_DEALS),
            style = Headline.H3.mato.copy(fontWeight = FontWeight.Bold),
        )
        VerticalSpacer(Dimensions.Spacing.SM_2)

        // Still required after the early return because it smart casts campaign so that its url
        // can be read.
        if (campaign is CampaignVisibility.Visible) {
            LoyaltyTeaser(
                teaserData = campaign,
                onNavigationClick = { onTeaserClicked(campaign.url) },
                tracking = teaserTracking,
                modifier = Modifier.padding(bottom = Dimensions.Spacing.SM_4),
            )
        }
    }
}

/**
 * Loading placeholder that mirrors the heading and spacing of the other states, so the layout
 * keeps a similar shape while coupons load.
 */
@Composable
private fun WidgetLoading(
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(Dimensions.Spacing.SM_2),
    ) {
        Text(
            text = stringResource(ResourceIds.MY_DEALS),
            style = Headline.H3.mato.copy(fontWeight = FontWeight.Bold),
        )
        VerticalSpacer(Dimensions.Spacing.SM_2)

        // A fixed 100 dp rounded skeleton block standing in for the teaser area, with the shimmer
        // modifier applied after the background.
        Spacer(
            Modifier
                .height(100.dp)
                .fillMaxWidth()
                .background(color = AppColors.skeletonDark, shape = RoundedCornerShape(Dimensions.Radius.L))
                .shimmer()
        )
        VerticalSpacer(Dimensions.Spacing.SM_2)
        // Placeholder for a coupon item, shown below the skeleton block until the coupon state
        // leaves Loading.
        CouponItemPlaceholder()
    }
}
