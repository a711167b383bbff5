/*
 * Renders the coupon tabs screen. The entry composable collects subscription and coupon state from
 * two view models and refreshes coupons when the screen starts or the subscription state changes
 * while subscribed. It wires navigator, view model and tracker calls into CouponActions and
 * PrivoZoTrackingActions. The scaffold picks a loading indicator, the landing page or the tab
 * content from the subscription state alone. The tab content then switches on CouponsState, and
 * its selected tab drives the tab row, the list items and scroll-to-end tracking.
 */
package bonus.coupon.tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.state.rememberLazyListScrolledToEndState
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import de.mineto.app.style.composable.view.pulltorefresh.PullToRefresh
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import app.activation.ActivationState
import app.bonus.tracking.BonusCouponTracker
import app.bonus.tracking.PrivoZoTrackingActions
import app.bonus.tracking.CouponSourceScreen
import app.events.AppEvents
import app.navigation3.AppNavigator
import app.push.subscription.SubscriptionUiState
import app.resources.R
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import feature.FeatureSource
import privozo.PrivoZoViewModel
import bonus.coupon.composable.PrivoZoFallback
import bonus.coupon.composable.PrivoZoLanding
import bonus.coupon.composable.privoZoOverviewContent
import bonus.coupon.composable.activatedCount
import bonus.coupon.composable.notActivatedCount
import bonus.coupon.composable.PrivoZoTabRow
import app.coupon.ui.CouponTabRowPlaceholder
import app.coupon.ui.CouponItemPlaceholder
import coupon.error.CouponActivationToggleFailedDialog
import coupon.error.CouponDeactivationToggleFailedDialog
import coupon.error.CouponInvalidDialog
import coupons.CouponsState
import couponactions.CouponActions

/**
 * Entry point. Both flows are collected with lifecycle awareness, so collection pauses while the
 * screen is below the started state and resumes on the next start.
 */
@Composable
internal fun PrivoZoTabsScreen(
    navigation: AppNavigator,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    couponsViewModel: PrivoZoViewModel,
    tracking: BonusCouponTracker,
    openedFromFeatureTracking: FeatureSource,
    modifier: Modifier = Modifier,
) {
    // Reading value takes the current snapshot; the function recomposes whenever either flow emits
    // a new state.
    val subscriptionState = subscriptionViewModel.state.collectAsStateWithLifecycle().value
    val couponsState = couponsViewModel.viewStateFlow.collectAsStateWithLifecycle().value
    val context = LocalContext.current

    // Runs on every lifecycle start, so returning to the screen re-fetches coupons only when
    // subscribed, while the show-all tracking call and the visibility event fire regardless of
    // subscription state.
    fun onScreenStart() {
        if (subscriptionState is SubscriptionUiState.Subscribed) {
            couponsViewModel.refreshCoupons()
        }
        tracking.trackPrivoZoShowAll(openedFromFeatureTracking)
        AppEvents.onScreenVisible()
    }

    ListenToLifecycleEvents(onStart = { onScreenStart() })

    // Keyed on subscriptionState, so the effect restarts each time that state changes. A move from
    // Loading to Subscribed therefore loads coupons without waiting for the next lifecycle start.
    LaunchedEffect(subscriptionState) {
        if (subscriptionState is SubscriptionUiState.Subscribed) {
            couponsViewModel.refreshCoupons()
        }
    }

    AppTheme {
        // Rebuilt on each recomposition inside AppTheme. Every lambda only forwards to the
        // navigator, the tracker or a view model. Activation passes the feature source and the
        // TABS screen together with the coupon.
        val tabs = CouponActions(
            onLandingButtonClick = { navigation.profilePage.navigateToPersonalizationConsent() },
            onRefresh = {
                couponsViewModel.refreshCoupons()
            },
            onRetry = {
                couponsViewModel.resetViewState()
            },
            onBack = {
                navigation.navigateBack()
            },
            onCouponClick = { coupon ->
                navigation.settingsPage.navigateToCouponDetail(coupon.id, openedFromFeatureTracking)
            },
            onCouponButtonClick = { coupon ->
                couponsViewModel.activateCoupon(coupon, openedFromFeatureTracking, CouponSourceScreen.TABS)
            },
            onActivationToggleFailedDismiss = {
                couponsViewModel.clearNotification()
            },
            onDeactivationToggleFailedDismiss = {
                couponsViewModel.clearError()
            },
            onInvalidCouponDismiss = {
                couponsViewModel.clearSuccess()
            },
            openBonusOffers = {
                tracking.trackSolriNixClick()
                navigation.feedPage.openBonusProducts(context.resources)
            },
        )

        // Only reaching the end of the NOT_ACTIVATED tab is tracked; scrolling to the end of the
        // other tab triggers nothing.
        val trackingActions = PrivoZoTrackingActions(
            onListDidScrollToEnd = { tab ->
                if (tab == ActivationState.NOT_ACTIVATED) {
                    tracking.trackLastCouponShown(openedFromFeatureTracking, CouponSourceScreen.TABS)
                }
            },
            onTabSelected = { tab ->
                tracking.trackTabSelected(tab, openedFromFeatureTracking, CouponSourceScreen.TABS)
            },
        )

        PrivoZoTabsScaffold(subscriptionState, couponsState, tabs, trackingActions, modifier)
    }
}

/**
 * Branches on subscription state only, so unsubscribed users see the landing page whatever coupon
 * state was loaded; the scaffold padding is applied separately in each branch.
 */
@Composable
private fun PrivoZoTabsScaffold(
    subscriptionState: SubscriptionUiState,
    state: CouponsState,
    actions: CouponActions,
    trackingActions: PrivoZoTrackingActions,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            TransparentTopBar(
                title = stringResource(R.string.bonus_title),
                onNavigationIconClick = actions.onBack,
                modifier = Modifier.statusBarsPadding(),
            )
        },
        containerColor = AppColors.background,
        // Only the bottom inset is overridden; the top bar handles the status bar itself
        contentWindowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE),
    ) { paddingValues ->
        when (subscriptionState) {
            is SubscriptionUiState.Loading -> LoadingIndicator(
                modifier = Modifier.padding(paddingValues)
            )

            is SubscriptionUiState.Unsubscribed -> PrivoZoLanding(
                actions = actions,
                trackingActions = trackingActions,
                modifier = Modifier.padding(paddingValues),
            )

            is SubscriptionUiState.Subscribed -> PrivoZoTabsContent(
                state = state,
                actions = actions,
                trackingActions = trackingActions,
                modifier = Modifier.padding(paddingValues),
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
private fun PrivoZoTabsContent(
    state: CouponsState,
    actions: CouponActions,
    trackingActions: PrivoZoTrackingActions,
    modifier: Modifier = Modifier,
) {
    when (state) {
        is CouponsState.Content -> {
            val pullToRefreshState = rememberPullToRefreshState()
            // rememberSaveable keeps the tab across configuration changes. Because it lives inside
            // the Content branch, it is dropped when the state leaves Content, for example for
            // Loading, so the next Content starts on NOT_ACTIVATED again.
            var selectedTab by rememberSaveable { mutableStateOf(ActivationState.NOT_ACTIVATED) }

            PullToRefresh(
                isRefreshing = state.isRefreshing,
                onRefresh = actions.onRefresh,
                modifier = modifier.fillMaxSize(),
                state = pullToRefreshState,
                indicatorContainerColor = AppColors.bonus,
            ) {
                // The scroll-to-end lambda reads the selectedTab state when it is invoked, so
                // tracking reports whichever tab is selected at that moment.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = rememberLazyListScrolledToEndState { trackingActions.onListDidScrollToEnd(selectedTab) },
                ) {
                    // The sticky header keeps the tab row pinned while coupons scroll; the Surface
                    // gives it the screen background, so list items pass underneath rather than
                    // showing through.
                    stickyHeader {
                        Surface(
                            color = AppColors.background,
                            contentColor = AppColors.textPrimary,
                        ) {
                            // The counts are passed as lambdas, so they are computed from
                            // state.coupons only where PrivoZoTabRow invokes them.
                            PrivoZoTabRow(
                                selectedTab.index,
                                { state.coupons.activatedCount() },
                                { state.coupons.notActivatedCount() },
                                { tab ->
                                    selectedTab = tab
                                    // Local state is updated first so the header and list
                                    // recompose with the new tab, then the selection is reported
                                    // for tracking; no view model is involved in switching tabs.
                                    trackingActions.onTabSelected(tab)
                                },
                            )
                        }
                    }
                    // Adds the items for the selected tab into this LazyColumn scope, below the
                    // sticky header.
                    privoZoOverviewContent(state, actions, selectedTab)
                }
            }

            // The dialogs are drawn after the refresh container and each flag is checked on its
            // own, so more than one dialog can be composed at once; every dismiss goes back
            // through a view model callback.
            if (state.showCouponActivationToggleFailedDialog) {
                CouponActivationToggleFailedDialog(actions.onActivationToggleFailedDismiss)
            }

            if (state.showCouponDeactivationToggleFailedDialog) {
                CouponDeactivationToggleFailedDialog(actions.onDeactivationToggleFailedDismiss)
            }

            if (state.showCouponInvalidDialog) {
                CouponInvalidDialog(actions.onInvalidCouponDismiss)
            }
        }

        is CouponsState.Loading -> {
            // A skeleton layout shown while coupons load: a placeholder tab row, a divider, then
            // ten placeholder items between two small spacers.
            Column(
                modifier = modifier
            ) {
                CouponTabRowPlaceholder()
                HorizontalDivider(modifier = Modifier.fillMaxWidth())
                VerticalSpacer(Dimensions.Spacing.SM_1)
                repeat(10) { CouponItemPlaceholder() }
                VerticalSpacer(Dimensions.Spacing.SM_1)
            }
        }

        is CouponsState.Empty -> {
            // The empty state has no link, unlike the two error branches below, so the user can
            // only pull back or leave.
            PrivoZoFallback(
                image = painterResource(R.drawable.bonus_empty_illustration),
                title = stringResource(R.string.bonus_empty_title),
                description = stringResource(R.string.bonus_empty_text),
                modifier = modifier,
            )
        }

        is CouponsState.LoadingError -> {
            // LoadingError and NetworkError share the error illustration and the same retry
            // action, which calls resetViewState on the view model; only their texts differ.
            PrivoZoFallback(
                image = painterResource(R.drawable.bonus_error_illustration),
                title = stringResource(R.string.bonus_error_title),
                description = stringResource(R.string.bonus_error_text),
                modifier = modifier,
                link = stringResource(R.string.bonus_error_button) to actions.onRetry,
            )
        }

        is CouponsState.NetworkError -> {
            // Network failures get their own title, text and button label, but the button runs the
            // same onRetry callback as a loading error.
            PrivoZoFallback(
                image = painterResource(R.drawable.bonus_error_illustration),
                title = stringResource(R.string.bonus_network_title),
                description = stringResource(R.string.bonus_network_text),
                modifier = modifier,
                link = stringResource(R.string.bonus_network_button) to actions.onRetry,
            )
        }
    }
}
