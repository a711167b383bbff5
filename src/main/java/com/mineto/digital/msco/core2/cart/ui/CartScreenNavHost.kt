/*
 * Runs the cart flow's navigation inside one NavHost. It starts at the cart and can move to
 * onboarding, the voucher list or recommendations, and each screen slides vertically over 250 ms.
 * All data and callbacks come from the caller, and the host only decides which destination is
 * shown. The cart screen pushes onboarding and the voucher list itself after logging a screen
 * view. Recommendations are pushed by an effect when their state turns loaded, and closing them
 * pops the back stack before notifying the caller.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.cart.ui.model.CartScreenState
import com.mineto.digital.msco.core2.cart.ui.model.CartWithItemsScreenState
import com.mineto.digital.msco.core2.cart.ui.model.EmptyCartScreenState
import com.mineto.digital.msco.core2.onboarding.model.OnboardingPage
import com.mineto.digital.msco.core2.onboarding.ui.DetailedOnboardingScreen
import com.mineto.digital.msco.core2.recommendations.ui.RecommendationsScreen
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoaded
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState

/**
 * Holds no cart data of its own: every destination is redrawn from the parameters on each
 * recomposition, so changed state from the caller reaches whichever screen is on top.
 */
@Composable
fun CartScreenNavHost(
    uiState: CartScreenState,
    recommendationsUiState: RecommendationsUiState,
    scrollToTop: Boolean,
    onShowRecommendationsClicked: () -> Unit,
    onDecreaseQuantityClicked: (String) -> Unit,
    onIncreaseQuantityClicked: (String) -> Unit,
    onRemoveProductClicked: (String) -> Unit,
    onKeepProductClicked: () -> Unit,
    onConfirmProductNotDeletableDialog: () -> Unit,
    onVoucherRemoveClicked: (String) -> Unit,
    onOpenScannerClicked: () -> Unit,
    onStartPaymentClicked: () -> Unit,
    onboardingPage: OnboardingPage,
    onShowNextOnboardingPage: () -> Unit,
    onShowPreviousOnboardingPage: () -> Unit,
    onCloseRecommendationsClicked: () -> Unit,
    onRetryCartEvaluationClicked: () -> Unit,
    onScrolledToTop: () -> Unit,
) {
    // Remembered so the back stack lives across recompositions, but it is lost when this
    // composable leaves the composition, which returns the user to the cart.
    val navController = rememberNavController()
    // One spec is shared by every enter and exit slide so all transitions take the same time; it
    // is typed IntOffset because slides animate pixel offsets.
    val animationSpec = tween<IntOffset>(durationMillis = 250)

    // Keyed on the state value, so the effect restarts only when recommendationsUiState changes by
    // equality, not on every recomposition.
    LaunchedEffect(recommendationsUiState) {
        when (recommendationsUiState) {
            is RecommendationsLoaded -> {
                // Only a loaded state pushes the screen; other states leave the back stack alone,
                // so an open recommendations screen closes only through its close callback or back
                // navigation.
                navController.navigate("RecommendationsDestination")
            }

            else -> Unit
        }
    }

    // The cart enters downward and leaves upward, while every other destination does the opposite,
    // so each one appears to rise over the cart and drop back onto it.
    NavHost(
        navController = navController,
        startDestination = "CartDestination",
        builder = {
            composable(
                "CartDestination",
                enterTransition = {
                    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec)
                },
                exitTransition = {
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec)
                },
            ) {
                // The controller is handed down so the cart can push onboarding and the voucher
                // list itself, while recommendations are pushed by the effect above.
                CartScreen(
                    uiState,
                    recommendationsUiState,
                    scrollToTop,
                    onOpenScannerClicked,
                    navController,
                    onShowRecommendationsClicked,
                    onDecreaseQuantityClicked,
                    onIncreaseQuantityClicked,
                    onRemoveProductClicked,
                    onKeepProductClicked,
                    onConfirmProductNotDeletableDialog,
                    onStartPaymentClicked,
                    onRetryCartEvaluationClicked,
                    onScrolledToTop,
                )
            }

            composable(
                "OnboardingDestination",
                enterTransition = {
                    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec)
                },
                exitTransition = {
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec)
                },
            ) {
                // Going back pops to the cart; page changes go to the caller, which must pass a
                // new onboardingPage for the screen to change.
                DetailedOnboardingScreen(
                    onboardingPage,
                    onboardingPage.isFirstPage,
                    onboardingPage.isLastPage,
                    navController::navigateUp,
                    onShowPreviousOnboardingPage,
                    onShowNextOnboardingPage,
                )
            }

            composable(
                "VoucherListDestination",
                enterTransition = {
                    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec)
                },
                exitTransition = {
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec)
                },
            ) {
                // This compiles without an else only because these two cases cover every
                // CartScreenState.
                val voucherList = when (uiState) {
                    is EmptyCartScreenState -> uiState.voucherList
                    is CartWithItemsScreenState -> uiState.voucherList
                }

                // The list is read from the current uiState on each recomposition, so a removed
                // voucher disappears while this screen stays open.
                VoucherListScreen(
                    voucherList,
                    onVoucherRemoveClicked,
                    onOpenScannerClicked,
                    navController::navigateUp,
                )
            }

            composable(
                "RecommendationsDestination",
                enterTransition = {
                    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec)
                },
                exitTransition = {
                    slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec)
                },
            ) {
                // If the state stops being loaded while this destination is on top, the
                // destination draws nothing until it is popped.
                if (recommendationsUiState is RecommendationsLoaded) {
                    RecommendationsScreen(
                        recommendationsUiState.recommendations,
                        {
                            // The pop happens first, so the screen is already leaving when the
                            // caller changes the recommendations state in response.
                            navController.navigateUp()
                            onCloseRecommendationsClicked()
                        },
                    )
                }
            }
        },
    )
}

/**
 * Chooses the empty or the filled cart layout from the state and gives both the same tracked
 * helpers for onboarding and vouchers.
 */
@Composable
private fun CartScreen(
    state: CartScreenState,
    recommendationsUiState: RecommendationsUiState,
    scrollToTop: Boolean,
    onOpenScannerClicked: () -> Unit,
    navController: NavHostController,
    onShowRecommendationsClicked: () -> Unit,
    onDecreaseQuantityClicked: (String) -> Unit,
    onIncreaseQuantityClicked: (String) -> Unit,
    onRemoveProductClicked: (String) -> Unit,
    onKeepProductClicked: () -> Unit,
    onConfirmProductNotDeletableDialog: () -> Unit,
    onStartPaymentClicked: () -> Unit,
    onRetryCartEvaluationClicked: () -> Unit,
    onScrolledToTop: () -> Unit,
) {
    // Each helper logs its screen view before navigating, so the event is recorded even if the
    // navigation call fails.
    fun onShowOnboarding() {
        Track.screenView(TrackingEvent.ScreenView.Onboarding)

        navController.navigate("OnboardingDestination")
    }

    fun onShowVouchers() {
        Track.screenView(TrackingEvent.ScreenView.Vouchers)

        navController.navigate("VoucherListDestination")
    }

    // The empty cart gets only the voucher count as voucherIndex; for example, two vouchers give
    // 2. The filled cart gets the whole state, and its navigate-up action opens the scanner.
    when (state) {
        is EmptyCartScreenState -> EmptyCartScreen(
            voucherIndex = state.voucherList.size,
            onOpenScannerClicked = onOpenScannerClicked,
            onOpenTutorialClicked = ::onShowOnboarding,
            onOpenVoucherListClicked = ::onShowVouchers,
        )

        is CartWithItemsScreenState -> CartWithItemsScreen(
            uiState = state,
            recommendationsUiState = recommendationsUiState,
            scrollToTop = scrollToTop,
            onOpenTutorialClicked = ::onShowOnboarding,
            onVoucherHeaderClicked = ::onShowVouchers,
            onShowRecommendationsClicked = onShowRecommendationsClicked,
            onNavigateUpClicked = onOpenScannerClicked,
            onDecreaseQuantityClicked = onDecreaseQuantityClicked,
            onIncreaseQuantityClicked = onIncreaseQuantityClicked,
            onRemoveProductClicked = onRemoveProductClicked,
            onKeepProductClicked = onKeepProductClicked,
            onConfirmProductNotDeletableDialog = onConfirmProductNotDeletableDialog,
            onStartPaymentClicked = onStartPaymentClicked,
            onRetryCartEvaluationClicked = onRetryCartEvaluationClicked,
            onScrolledToTop = onScrolledToTop,
        )
    }
}
