/*
 * Filters scanned barcode strings and accepts only those that start with "msco=", ignoring case.
 * It looks up a market by the rest of the string through MarketRepository and publishes the
 * outcome as screen state through uiState. A processCodes flag is cleared on each scan that passes
 * the null check. It is set again only for null input or after an error message has been shown for
 * three seconds, so a new scan is not handled while one is being looked up. As a lifecycle
 * observer, it also turns the torch off on pause.
 */
package com.mineto.digital.msco.core2.valnotra.codescan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.valnotra.codescan.ui.model.ValnoTraScreenState
import com.mineto.digital.msco.util.Error
import com.mineto.digital.msco.util.Success

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ValnoTraScannerViewModel @JvmOverloads constructor(
    providedCoroutineScope: CoroutineScope? = null
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Tests can inject a scope; otherwise the work is tied to viewModelScope and cancelled with
     * the ViewModel.
     */
    private val coroutineScope = providedCoroutineScope ?: viewModelScope
    private var hideErrorMessageJob: Job? = null

    private val _uiState = MutableStateFlow(ValnoTraScreenState(torchLightEnabled = false, errorMessage = null))
    val uiState: StateFlow<ValnoTraScreenState> = _uiState.asStateFlow()
    private var processCodes = true

    private fun showErrorMessage(errorType: ValnoTraScreenState.ValnoTraScanErrorType) {
        // Cancelling the previous timer makes a second error restart the three-second window,
        // instead of being hidden early by the first timer.
        hideErrorMessageJob?.cancel()
        _uiState.update { it.copy(errorMessage = errorType) }
        hideErrorMessageJob = coroutineScope.launch {
            delay(3000)
            _uiState.update { it.copy(errorMessage = null) }
            // Scanning is re-enabled only after the error clears, so the camera does not reread
            // the same bad code while the message is visible.
            processCodes = true
        }
    }

    fun evaluateDetectedBarcode(barcodeContent: String?) {
        // don't process any codes if a previously scanned code is still being decoded or when an error message is shown
        if (!processCodes) return
        processCodes = false
        if (barcodeContent == null) {
            processCodes = true
            return
        }

        val wwIdent = if (barcodeContent.startsWith("msco=", ignoreCase = true)) {
            // The 5 is the prefix length, so "MSCO=1234" yields "1234".
            barcodeContent.substring(5)
        } else {
            showErrorMessage(ValnoTraScreenState.ValnoTraScanErrorType.WRONG_CODE_SCANNED)
            null
        }
        wwIdent?.let {
            coroutineScope.launch {
                // On success the scanner is asked to close and processCodes stays false, so no
                // further codes are handled.
                when (MarketRepository.instance.getMarketByWwIdent(it)) {
                    is Success -> _uiState.update { it.copy(closeScanner = true) }
                    is Error -> showErrorMessage(ValnoTraScreenState.ValnoTraScanErrorType.MARKET_NOT_FOUND)
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        _uiState.update { it.copy(torchLightEnabled = false) }
    }

    fun onToggleTorch() {
        val currentTorchLight = uiState.value.torchLightEnabled
        // This flips the value read before the update, so true becomes false.
        _uiState.update { it.copy(torchLightEnabled = currentTorchLight.not()) }
    }
}
