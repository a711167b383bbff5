/*
 * Shows a bonus coupon screen whose content follows the subscription state: a loading indicator, a
 * landing page when unsubscribed, or a coupon and mission teaser overview when subscribed.
 * PrivoZoScreen collects state from three view models and starts loading work in effects tied to
 * the subscription state. It also turns push eligibility events into navigation and builds the
 * action bundles that route user input to view models, navigation and tracking. PrivoZoScaffold
 * holds no state of its own and only picks which content to draw. Coupons and missions are loaded
 * only once the subscription state is Subscribed.
 */
package bonus.coupon.composable

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.activation.ActivationState
import feature.FeatureSource
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.tracking.BonusCouponTracker
import app.bonus.tracking.PrivoZoTrackingActions
import app.bonus.tracking.CouponSourceScreen
import app.navigation.coupon.CouponNavigation
import app.navigation3.AppNavigator
import app.push.subscription.PushSubscriptionState
import app.push.subscription.SubscriptionUiState
import app.topics.model.BatchPushTopic
import bonus.coupon.actions.OneScanActions
import couponactions.CouponActions
import privozo.PrivoZoViewModel
import coupons.CouponsState
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import ui.mission.MissionTeaserActions
import ui.mission.MissionTeaserActions.MissionDetailsErrorDialogActions
import ui.mission.MissionTeaserSharedViewModel
import ui.mission.MissionTeaserState

/**
 * Receives all state and callbacks from PrivoZoScreen and picks one of three contents. The
 * caller's modifier goes to the Scaffold itself, while each branch gets only the scaffold's
 * padding values.
 */
@Composable
private fun PrivoZoScaffold(
    subscriptionState: SubscriptionUiState,
    couponsState: CouponsState,
    missionTeaserState: MissionTeaserState,
    couponActions: CouponActions,
    missionTeaserActions: MissionTeaserActions,
    trackingActions: PrivoZoTrackingActions,
    screenActions: OneScanActions,
    modifier: Modifier = Modifier,
) {
    // The bottom content inset is set to Dimensions.Spacing.NONE, so the bottom of the padding
    // passed to the content comes from that value rather than from the default window insets.
    Scaffold(
        modifier = modifier,
        containerColor = AppColors.background,
        contentWindowInsets = WindowInsets(bottom = Dimensions.Spacing.NONE),
    ) { paddingValues ->
        when (subscriptionState) {
            is SubscriptionUiState.Subscribed ->
                PrivoZoOverview(
                    modifier = Modifier.padding(paddingValues),
                    couponsState = couponsState,
                    missionTeaserState = missionTeaserState,
                    couponsActions = couponActions,
                    missionTeaserActions = missionTeaserActions,
                    couponsTrackingActions = trackingActions,
                    solriNixActions = screenActions,
                )
            is SubscriptionUiState.Unsubscribed -> PrivoZoLanding(
                modifier = Modifier.padding(paddingValues),
                actions = couponActions,
                trackingActions = trackingActions,
            )
            is SubscriptionUiState.Loading ->
                LoadingIndicator(
                    modifier = Modifier.padding(paddingValues),
                )
        }
    }
}

/**
 * Collects the state, starts the effects and builds the callbacks, then hands all of it to
 * PrivoZoScaffold inside AppTheme.
 */
@Composable
internal fun PrivoZoScreen(
    navigation: AppNavigator,
    subscriptionViewModel: BonusSubscriptionSharedViewModel,
    couponsSharedViewModel: PrivoZoViewModel,
    missionTeaserSharedViewModel: MissionTeaserSharedViewModel,
    tracking: BonusCouponTracker,
    modifier: Modifier = Modifier,
) {
    // The three states are collected with collectAsStateWithLifecycle, so collection pauses while
    // the lifecycle is below STARTED.
    val subscriptionState by subscriptionViewModel.state.collectAsStateWithLifecycle()
    val couponsState by couponsSharedViewModel.viewStateFlow.collectAsStateWithLifecycle()
    val missionTeaserState by missionTeaserSharedViewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // This effect is keyed on Unit, so it runs once each time the screen enters composition. It
    // reads the state at that moment and refreshes the bonus account only if the state is still
    // Loading, so a screen that already has a settled state does not refetch it.
    LaunchedEffect(Unit) {
        if (subscriptionState is SubscriptionUiState.Loading) {
            subscriptionViewModel.refreshBonusAccount()
        }
    }
    // This effect restarts on every change of subscriptionState. For example, a change from
    // Loading to Subscribed loads missions and coupons once. A later Subscribed value that is not
    // equal to the previous one restarts the effect and loads them again.
    LaunchedEffect(subscriptionState) {
        if (subscriptionState is SubscriptionUiState.Subscribed) {
            missionTeaserSharedViewModel.loadMissions()
            couponsSharedViewModel.launchPrivoZoLoad()
        }
    }
    // Eligibility is checked again on every subscription state change. Any resulting request
    // arrives through the events flow collected below.
    LaunchedEffect(subscriptionState) { subscriptionViewModel.showPushBottomSheetIfEligible() }

    // Only EligibleForPushRequest is handled. The code navigates to the current offers topic first
    // and then marks the push bottom sheet as shown; all other events are ignored.
    subscriptionViewModel.events.collectInLaunchedEffect {
        when (it) {
            is PushSubscriptionState.EligibleForPushRequest -> {
                navigation.authPage.navigateToTopic(BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS)
                subscriptionViewModel.markPushBottomSheetShown()
            }
            else -> Unit
        }
    }

    // None of these action objects are remembered, so they are rebuilt with new lambdas on each
    // recomposition of this content.
    AppTheme {
        // Back navigation is tracked as an opt-in teaser click before going back. Coupon detail
        // and activation are both tagged FeatureSource.BONUS, and activation is also tagged
        // CouponSourceScreen.OVERVIEW.
        val couponActions = CouponActions(
            onBack = {
                tracking.trackOptInTeaserClick()
                navigation.navigateBack()
            },
            onRefresh = couponsSharedViewModel::refreshCoupons,
            onRetry = couponsSharedViewModel::resetViewState,
            onCouponClick = { coupon ->
                navigation.settingsPage.navigateToCouponDetail(
                    id = coupon.id,
                    openedFromFeature = FeatureSource.BONUS,
                )
            },
            onCouponButtonClick = { coupon ->
                couponsSharedViewModel.activateCoupon(
                    coupon = coupon,
                    openedFromFeature = FeatureSource.BONUS,
                    openedFromView = CouponSourceScreen.OVERVIEW,
                )
            },
            onLandingButtonClick = {
                navigation.profilePage.navigateToPersonalizationConsent(CouponNavigation.bonusDestination)
            },
            onActivationToggleFailedDismiss = couponsSharedViewModel::clearNotification,
            onDeactivationToggleFailedDismiss = couponsSharedViewModel::clearError,
            onInvalidCouponDismiss = couponsSharedViewModel::clearSuccess,
            openBonusOffers = {
                tracking.trackShowOffers()
                navigation.feedPage.openBonusProducts(context.resources)
            },
        )
        // Retry calls delay(200) on the mission view model. Dismissing the error dialog collapses
        // the teaser with setExpanded(false), and confirming opens mission details with no
        // arguments.
        val missionTeaserActions = MissionTeaserActions(
            onRetry = { missionTeaserSharedViewModel.delay(200) },
            onOpenMissionDetails = navigation.routeNavigation::missionDetails,
            missionDetailsErrorDialogActions = MissionDetailsErrorDialogActions(
                onDismiss = { missionTeaserSharedViewModel.setExpanded(false) },
                onConfirm = { navigation.routeNavigation.missionDetails() },
            ),
        )
        val trackingActions = PrivoZoTrackingActions(
            onListDidScrollToEnd = { activationStatus ->
                when (activationStatus) {
                    // Scroll-to-end is tracked only for the NOT_ACTIVATED list, and that event is
                    // tagged with the TABS source rather than OVERVIEW.
                    ActivationState.NOT_ACTIVATED ->
                        tracking.trackLastCouponShown(FeatureSource.BONUS, CouponSourceScreen.TABS)
                    else -> {
                        // do nothing
                    }
                }
            },
            onTabSelected = { activationState ->
                tracking.trackTabSelected(
                    tab = activationState,
                    openedFromFeature = FeatureSource.BONUS,
                    openedFromView = CouponSourceScreen.OVERVIEW,
                )
            },
            onViewOverview = {
                tracking.trackLoyaltyCenterOpened()
            },
        )
        // The click is tracked before the overview destination is opened.
        val screenActions = OneScanActions(
            onSolriNixClick = {
                tracking.trackSolriNixClick()
                navigation.overview().open()
            },
        )
        // Passes the screen's modifier to the scaffold, which applies it to the Scaffold rather
        // than to the inner content.
        PrivoZoScaffold(
            modifier = modifier,
            couponActions = couponActions,
            subscriptionState = subscriptionState,
            couponsState = couponsState,
            missionTeaserState = missionTeaserState,
            missionTeaserActions = missionTeaserActions,
            trackingActions = trackingActions,
            screenActions = screenActions,
        )
    }
}
