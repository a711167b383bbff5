/*
 * Holds label composables for the payment success screen, each showing a single string resource.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R

// Shared composable lambdas of the payment success screen.
object ComposableSingletonsPaymentSuccessScreenKt {
  /**
   * The ColumnScope receiver means this lambda fits only slots whose content is typed
   * ColumnScope.() -> Unit.
   */
  internal val doneLabel: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.sc_done))
  }

  /**
   * Has no receiver, unlike the other labels here, so it fits slots typed () -> Unit.
   */
  internal val feedbackInputLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.msco_feedback_input_label))
  }

  internal val sendLabel: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.msco_feedback_screen_send))
  }

  /**
   * Same content as sendLabel, kept as a separate instance.
   */
  internal val sendLabelCopy: @Composable ColumnScope.() -> Unit = {
    Text(stringResource(R.string.msco_feedback_screen_send))
  }
}
