/*
 * Manages the state of a recommendations panel through one flow that starts as Hidden and is
 * exposed read-only as uiState. loadRecommendations reads the current market and shopping session,
 * sets Loading, then fetches from ApiClient. On success it publishes Loaded and turns the scanner
 * off. On error it shows the error and hides it again after a delay. closeRecommendations hides
 * the panel and turns the scanner back on.
 */
package com.mineto.digital.msco.core2.recommendations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsError
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsHidden
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoaded
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoading
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState
import com.mineto.digital.msco.core2.scanner.EnableScannerRepository
import com.mineto.digital.msco.core2.ui.model.Text
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.Success

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.uuid.ExperimentalUuidApi

@OptIn(ExperimentalUuidApi::class)
class RecommendationsViewModel(
    providedCoroutineScope: CoroutineScope? = null
) : ViewModel() {

    /**
     * Callers can pass their own scope. Without one, every launched coroutine is tied to the
     * ViewModel's lifetime through viewModelScope.
     */
    private val coroutineScope = providedCoroutineScope ?: viewModelScope

    private val _uiState: MutableStateFlow<RecommendationsUiState> =
        MutableStateFlow(RecommendationsHidden)
    val uiState: StateFlow<RecommendationsUiState> = _uiState.asStateFlow()

    /**
     * Holds the pending show-then-hide coroutine. At most one is kept, because each new error or
     * load cancels the previous one.
     */
    private var showAndHideErrorJob: Job? = null

    private fun showAndHideErrorMessage(text: Text) {
        // Cancelling first stops an older timer from hiding a newer error before its own 3000 ms
        // have passed.
        showAndHideErrorJob?.cancel()
        showAndHideErrorJob = coroutineScope.launch {
            _uiState.value = RecommendationsError(text)
            // The error stays shown for 3000 ms unless another error or a new load replaces it first.
            delay(3000)
            _uiState.value = RecommendationsHidden
        }
    }

    fun closeRecommendations() {
        _uiState.value = RecommendationsHidden
        EnableScannerRepository.instance.enableScanner.value = true
    }

    fun loadRecommendations() {
        // Without a market or a lorrilixId, this returns before the state leaves its current
        // value.
        val market = MarketRepository.instance.market.value ?: return
        val siteId = market.lorrilixId?.toString() ?: return
        val shoppingSessionId = CartRepository.instance.shoppingSessionId.toString()

        // Without this cancel, a pending error timer could later overwrite Loading or Loaded with
        // Hidden.
        showAndHideErrorJob?.cancel()
        _uiState.value = RecommendationsLoading

        coroutineScope.launch {
            when (val result = ApiClient.instance.getRecommendations(shoppingSessionId, siteId)) {
                is Success -> {
                    _uiState.value = RecommendationsLoaded(result.value)
                    // The scanner stays off while results are shown, and closeRecommendations is
                    // what turns it back on.
                    EnableScannerRepository.instance.enableScanner.value = false
                }

                is Error -> {
                    showAndHideErrorMessage(result.text)
                }
            }
        }
    }

}
