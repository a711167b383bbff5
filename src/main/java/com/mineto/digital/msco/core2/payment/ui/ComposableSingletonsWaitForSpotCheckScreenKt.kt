package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.runtime.Composable
import com.mineto.digital.msco.core2.payment.ui.model.WaitForSpotCheckState

// Shared composable lambdas of the spot check waiting screen.
object ComposableSingletonsWaitForSpotCheckScreenKt {
  /**
   * Renders the waiting screen with a fixed literal code, never a live value.
   */
  internal val sampleWaitForSpotCheckScreen: @Composable () -> Unit = {
    WaitForSpotCheckScreen(WaitForSpotCheckState("SPRxxxxx"))
  }
}
