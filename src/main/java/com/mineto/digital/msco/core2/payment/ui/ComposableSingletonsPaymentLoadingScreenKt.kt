package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.runtime.Composable

// Shared composable lambdas of the payment loading screen.
object ComposableSingletonsPaymentLoadingScreenKt {
  /**
   * Renders the loading screen with a callback argument that does nothing.
   */
  internal val sampleLoadingScreen: @Composable () -> Unit = { PaymentLoadingScreen({}) }
}
