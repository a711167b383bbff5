/*
 * Hosts the scanner screen by recording a screen view, registering the view model as a lifecycle
 * observer and rendering Compose content from its UI state, with torch, barcode-evaluation and
 * finish callbacks wired in. A coroutine tied to the started state waits for a state with
 * closeScanner set and then finishes the activity.
 */
package com.mineto.digital.msco.core2.valnotra.codescan

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ValnoTraScannerActivity : ComponentActivity() {

    private val viewModel: ValnoTraScannerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Track.screenView(TrackingEvent.ScreenView.ValnoTraScanner)

        // The view model must be a lifecycle observer, so it receives this activity's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        setContent {
            val state by viewModel.uiState.collectAsState()
            MscoTheme {
                ValnoTraScannerContent(
                    onToggleTorch = viewModel::onToggleTorch,
                    uiState = state,
                    evaluateBarcode = viewModel::evaluateDetectedBarcode,
                    finish = ::finish
                )
            }
        }
        // Close the screen as soon as the state asks for the scanner to be closed
        lifecycleScope.launch {
            // The wait is cancelled on stop and restarted on each start, so finish only runs while
            // the screen is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Because the state flow replays its current value, a state that already has
                // closeScanner set finishes the screen right after start.
                viewModel.uiState.filter { it.closeScanner }.first()
                finish()
            }
        }
    }
}
