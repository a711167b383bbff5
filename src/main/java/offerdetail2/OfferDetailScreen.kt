/*
 * Builds the offer detail screen: it collects lifecycle-aware state from the offer, bonus
 * subscription and bonus teaser view models, wires user actions to navigation and view model
 * calls, and hands everything to OfferDetailScaffold. Each resume fetches the bonus teaser,
 * refreshes the offer, tracks a view when content is already loaded, and invokes a shared root tab
 * action on BaseNavActivity. Results reach the caller through the navigator's offer detail result,
 * set when opened with the bonus category identifier or when loading fails. OfferDetailScaffold
 * draws image, description, button and top bar inside a two-pane adaptive layout themed by the
 * offer's background color.
 */
package offerdetail2

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation3.AppNavigator
import app.banner.BannerState
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import de.mineto.app.style.composable.adaptive.twopane.TwoPaneAdaptiveScaffold
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.topbar.TransparentTopBar
import app.navigation.main.BaseNavActivity
import offerdetail.OfferDetailActions
import offerdetail.OfferDetailState
import offerdetail.OfferDetailViewModel
import offerresult.OfferDetailResult
import offers.tracking.OfferTracking
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.statusBarsPadding
import app.navigation.coupon.navigateToBonusSubscription
import app.push.subscription.SubscriptionUiState
import app.teaser4.TeaserClickHandlers
import clock.Clock

@Composable
fun OfferDetailScreen(
    offerNan: String,
    viewModel: OfferDetailViewModel,
    bonusSubscriptionViewModel: BonusSubscriptionSharedViewModel,
    bonusTeaserViewModel: BonusTeaserViewModel,
    navigation: AppNavigator,
    offerTracking: OfferTracking,
    bonusTeaserTracking: Clock
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new emission recomposes the screen with the latest value.
    val offer = viewModel.uiState.collectAsStateWithLifecycle().value
    val bonusSubscription = bonusSubscriptionViewModel.state.collectAsStateWithLifecycle().value
    val bonusTeaser = bonusTeaserViewModel.state.collectAsStateWithLifecycle().value

    // The resume handler passes the offer state this lambda captured, so view tracking depends on
    // content having been loaded by then; the stop handler runs the private helper below, which
    // invokes the activity's navigate-up action.
    ListenToLifecycleEvents(
        onResume = {
            openOffer(bonusTeaserViewModel, viewModel, offerNan, offer, offerTracking)
        },
        onStop = {
            navigateToBonusSubscription()
        }
    )

    // Opened from the bonus category: report that category back as the result
    val categoryKey = stringResource(OfferDetailResult.categoryKeyRes)
    // LaunchedEffect(Unit) runs once when the screen enters composition, not on recomposition, so
    // the category result is set a single time; categoryKey is resolved beforehand because
    // stringResource is composable and cannot run inside the coroutine.
    LaunchedEffect(Unit) {
        if (offerNan == "bonuskategorie") {
            val bundle = Bundle()
            bundle.putString(categoryKey, "rewe-bonus-produkte")
            navigation.offerDetailResult().setResult(bundle)
        }
    }

    // Both error states tell the caller the offer is unavailable. This block runs on every
    // recomposition while in either state, so the result is set again each time.
    if (offer == OfferDetailState.LoadingError || offer == OfferDetailState.NetworkError) {
        val result = navigation.offerDetailResult()
        val bundle = Bundle()
        // Only true is ever stored under this key; no path writes false.
        bundle.putBoolean(stringResource(OfferDetailResult.unavailableKeyRes), true)
        result.setResult(bundle)
    }

    // The actions object is rebuilt on each recomposition; the bonus opt-in calls the
    // navController extension directly, not the private helper of the same name in this file.
    val actions = OfferDetailActions(
        onNavigationBackClick = {
            closeOfferDetail(navigation)
        },
        onShoppingListButtonClick = {
            viewModel.toggleShoppingList { onSubscriptionChanged(it) }
        },
        onImageClicked = { urls, initialPosition ->
            openImageGallery(navigation, urls, initialPosition)
        },
        bonus = OfferDetailActions.Bonus(
            onOptInClick = navigation.navController::navigateToBonusSubscription,
            tracking = TeaserClickHandlers(
                onView = bonusTeaserTracking::onViewFromOfferDetail,
                onClick = bonusTeaserTracking::onClickFromOfferDetail
            )
        )
    )

    OfferDetailScaffold(
        state = offer,
        bonusSubscriptionState = bonusSubscription,
        bonusTeaserState = bonusTeaser,
        actions = actions
    )
}

/**
 * Takes every input as a parameter and reads no view model, so any state and actions can drive it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OfferDetailScaffold(
    state: OfferDetailState,
    bonusSubscriptionState: SubscriptionUiState,
    bonusTeaserState: BannerState,
    actions: OfferDetailActions,
    modifier: Modifier = Modifier
) {
    AppTheme {
        // Falls back to the theme background whenever the state is not Content or the offer yields
        // no color.
        val backgroundColor = (state as? OfferDetailState.Content)?.offer?.backgroundColor
            ?: AppColors.background
        TwoPaneAdaptiveScaffold(
            headPane = {
                ImageContainer(state, actions)
            },
            bodyPane = {
                item {
                    // The description receives every state, including loading and error, not just
                    // Content.
                    OfferDetailDescription(state, bonusSubscriptionState, bonusTeaserState, actions)
                }
            },
            containerColor = backgroundColor,
            modifier = modifier,
            buttonPane = {
                if (state is OfferDetailState.Content) {
                    OfferDetailButton(
                        state,
                        actions.onShoppingListButtonClick,
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = Dimensions.Spacing.SM_2)
                    )
                }
            },
            topBar = {
                TransparentTopBar("", actions.onNavigationBackClick, Modifier.statusBarsPadding())
            }
        )
    }
}

/**
 * Starts the teaser fetch and offer refresh before tracking; tracking uses the state passed in,
 * which predates this refresh, so nothing is tracked while it is still loading or failed.
 */
private fun openOffer(
    bonusTeaserViewModel: BonusTeaserViewModel,
    viewModel: OfferDetailViewModel,
    offerNan: String,
    state: OfferDetailState,
    offerTracking: OfferTracking
) {
    bonusTeaserViewModel.fetchBonusTeaser()
    viewModel.refreshOffer(offerNan)
    if (state is OfferDetailState.Content) {
        offerTracking.trackOfferViewed(state.offer.offer)
    }
    BaseNavActivity.rootTabAction.invoke()
}

// The outcome of the shopping list toggle is not used here
private fun onSubscriptionChanged(subscribed: Boolean) {
}

// navigation
private fun openImageGallery(navigation: AppNavigator, urls: List<String>, initialPosition: Int) {
    // The gallery opens at initialPosition, an index into urls.
    navigation.termsPage.openGallery(urls, initialPosition)
}

private fun navigateToBonusSubscription() {
    BaseNavActivity.navigateUpAction.invoke()
}

private fun closeOfferDetail(navigation: AppNavigator) {
    // Delegates to the navigator's back navigation; this runs from the top bar's back click.
    navigation.navigateBack()
}
