/*
 * Runs the payment screen: it records a screen view, starts a payment timer, hooks the view model
 * into this activity's lifecycle and back presses, and renders Compose content from the view
 * model's UI state. The activity closes itself whenever the view model's finish flow emits while
 * the activity is at least started.
 */
package com.mineto.digital.msco.core2.payment

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core2.ui.components.HideSystemBarsDisposableEffect
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import kotlinx.coroutines.launch

open class PaymentActivity : ComponentActivity() {

    /**
     * Created lazily by viewModels() and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    protected val viewModel: PaymentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Track.screenView(TrackingEvent.ScreenView.PaymentScreenView.PaymentInit)
        Track.timerStart(TrackingEvent.Timer.PaymentTime)

        // Requires PaymentViewModel to be a LifecycleObserver; it then receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        // forward back presses to the view model
        onBackPressedDispatcher.addCallback {
            // This callback is always enabled, so the default back behaviour never runs and the
            // view model decides what back does.
            viewModel.onBackButtonPressed()
        }

        setContent {
            // Recomposes the screen each time uiState emits a new value.
            val uiState by viewModel.uiState.collectAsState()

            if (MscoSettings.hideSystemBars) {
                HideSystemBarsDisposableEffect()
            }

            MscoTheme {
                Scaffold {
                    PaymentScreenContent(this@PaymentActivity, uiState)
                }
            }
        }

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so finish() is never
            // called from a stopped activity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.finish.collect {
                    finish()
                }
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to react to the success image.
     */
    open fun onSuccessImageClicked() {}
}
