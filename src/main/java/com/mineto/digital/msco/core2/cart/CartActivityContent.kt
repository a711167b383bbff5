/*
 * Passes the cart activity's state holders and callbacks to CartScreenNavHost in a single call. It
 * reads the three State holders with .value inside this composable, so a change to any of them
 * recomposes this function and hands fresh snapshots to the host. Most callbacks go through
 * unchanged. loadRecommendations serves as the show-recommendations click, so opening
 * recommendations is what starts loading them. The two dialog callbacks are renamed to fit the
 * host's product dialogs.
 */
package com.mineto.digital.msco.core2.cart

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.mineto.digital.msco.core2.cart.ui.CartScreenNavHost
import com.mineto.digital.msco.core2.cart.ui.model.CartScreenState
import com.mineto.digital.msco.core2.onboarding.model.OnboardingPage
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState

/**
 * The cart activity's screen: hands the view models' current states and callbacks to the cart's
 * navigation host. Keeping a product and confirming the not-deletable dialog both close the dialog.
 */
@Composable
fun CartActivityContent(
    context: Context,
    cartState: State<CartScreenState>,
    recommendationsState: State<RecommendationsUiState>,
    currentPage: State<OnboardingPage>,
    onDecreaseQuantityClicked: (String) -> Unit,
    onIncreaseQuantityClicked: (String) -> Unit,
    onRemoveProductClicked: (String) -> Unit,
    onDismissDialog: () -> Unit,
    onDismissErrorDialog: () -> Unit,
    onVoucherRemoveClicked: (String) -> Unit,
    openScannerActivity: () -> Unit,
    onNextPage: () -> Unit,
    onPreviousPage: () -> Unit,
    loadRecommendations: () -> Unit,
    closeRecommendations: () -> Unit,
    onRetryCartEvaluation: () -> Unit,
    onStartPaymentClicked: () -> Unit,
) {
    // scrollToTop is always false and onScrolledToTop does nothing, so this screen never asks the
    // host to scroll to the top and ignores any report that it did.
    CartScreenNavHost(
        uiState = cartState.value,
        recommendationsUiState = recommendationsState.value,
        scrollToTop = false,
        onShowRecommendationsClicked = loadRecommendations,
        onDecreaseQuantityClicked = onDecreaseQuantityClicked,
        onIncreaseQuantityClicked = onIncreaseQuantityClicked,
        onRemoveProductClicked = onRemoveProductClicked,
        onKeepProductClicked = onDismissDialog,
        onConfirmProductNotDeletableDialog = onDismissErrorDialog,
        onVoucherRemoveClicked = onVoucherRemoveClicked,
        onOpenScannerClicked = openScannerActivity,
        onStartPaymentClicked = onStartPaymentClicked,
        onboardingPage = currentPage.value,
        onShowNextOnboardingPage = onNextPage,
        onShowPreviousOnboardingPage = onPreviousPage,
        onCloseRecommendationsClicked = closeRecommendations,
        onRetryCartEvaluationClicked = onRetryCartEvaluation,
        onScrolledToTop = {},
    )
}
