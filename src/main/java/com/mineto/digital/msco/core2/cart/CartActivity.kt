/*
 * Hosts the cart screen by feeding the state of the cart, recommendations and onboarding view
 * models into a Compose content function and passing its callbacks back to those models. The back
 * button, each openScanner event and a successful payment all end in finish(), and a successful
 * payment also sets RESULT_OK for the caller. While the activity is started, it also watches the
 * market repository and closes as soon as the market becomes null.
 */
package com.mineto.digital.msco.core2.cart

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.onboarding.DefaultOnboardingDataProviderImplementation
import com.mineto.digital.msco.core2.onboarding.OnboardingViewModel
import com.mineto.digital.msco.core2.onboarding.OnboardingViewModelFactory
import com.mineto.digital.msco.core2.payment.PaymentActivityIntentResult
import com.mineto.digital.msco.core2.payment.PaymentActivityResultContract
import com.mineto.digital.msco.core2.recommendations.RecommendationsViewModel
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CartActivity : ComponentActivity() {

    private val cartViewModel: CartViewModel by viewModels()
    private val recommendationsViewModel: RecommendationsViewModel by viewModels()
    /**
     * viewModels builds this once per activity scope, and the factory supplies the onboarding
     * pages from a default provider.
     */
    private val onboardingViewModel: OnboardingViewModel by viewModels {
        OnboardingViewModelFactory(DefaultOnboardingDataProviderImplementation().onboardingPages)
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * registerForActivityResult requires. Only a success result closes the cart, and any other
     * result leaves the user on it.
     */
    private val paymentActivityResultLauncher =
        registerForActivityResult(PaymentActivityResultContract()) { intentResult ->
            if (intentResult is PaymentActivityIntentResult.PaymentSuccessResult) {
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This callback replaces the default back handling, so back always goes through
        // openScannerActivity.
        onBackPressedDispatcher.addCallback {
            openScannerActivity()
        }

        setContent {
            // collectAsState turns each flow into Compose state, so the content recomposes when
            // any of the three models changes.
            val cartState = cartViewModel.uiState.collectAsState()
            val recommendationsState = recommendationsViewModel.uiState.collectAsState()
            val currentPage = onboardingViewModel.currentPage.collectAsState()

            MscoTheme {
                CartActivityContent(
                    context = this,
                    cartState = cartState,
                    recommendationsState = recommendationsState,
                    currentPage = currentPage,
                    onDecreaseQuantityClicked = cartViewModel::onDecreaseQuantityClicked,
                    onIncreaseQuantityClicked = cartViewModel::onIncreaseQuantityClicked,
                    onRemoveProductClicked = cartViewModel::onRemoveProductClicked,
                    onDismissDialog = cartViewModel::onDismissDialog,
                    onDismissErrorDialog = cartViewModel::onDismissDialog,
                    onVoucherRemoveClicked = cartViewModel::onVoucherRemoveClicked,
                    openScannerActivity = ::openScannerActivity,
                    onNextPage = onboardingViewModel::nextPage,
                    onPreviousPage = onboardingViewModel::previousPage,
                    loadRecommendations = recommendationsViewModel::loadRecommendations,
                    closeRecommendations = recommendationsViewModel::closeRecommendations,
                    onRetryCartEvaluation = cartViewModel::onRetryCartEvaluation,
                    onStartPaymentClicked = { paymentActivityResultLauncher.launch(Unit) }
                )
            }
        }

        lifecycleScope.launch {
            // Both collectors are cancelled when the activity drops below STARTED and restarted on
            // return, so no finish is triggered from the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    cartViewModel.openScanner.collect {
                        openScannerActivity()
                    }
                }
                // Close the cart once no market is selected any more
                launch {
                    // first suspends until a null market arrives and then completes, so this
                    // coroutine calls finish at most once per started period.
                    MarketRepository.instance.market
                        .filter { it == null }
                        .first()
                    finish()
                }
            }
        }
    }

    /**
     * Nothing is launched here; finishing shows whatever activity lies below in the task.
     */
    private fun openScannerActivity() {
        finish()
    }
}
