package com.mineto.digital.msco.core2.scanner

import com.mineto.digital.msco.core2.scanner.ui.overlay.model.LoadingState
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ReadyState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Keeps the scanner from staying off for good: each time scanning is switched off, a resolution
 * still loading after the timeout returns the view model to Ready with scanning on. Dialogs that
 * switch scanning off show another overlay state, so they are left alone.
 */
internal suspend fun enableScannerTimeoutWatcher(viewModel: ProductResolverViewModel) {
    EnableScannerRepository.instance.enableScanner.collectLatest { enabled ->
        if (!enabled) {
            delay(10.seconds)
            if (viewModel.uiState.value.overlayState == LoadingState) {
                viewModel.startScanningAndTransitionToState(ReadyState)
            }
        }
    }
}
