package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R

// Shared composable lambdas of the cancel-confirmation dialog buttons.
object ComposableSingletonsWaitForCashRegisterPaymentScreenKt {
  /**
   * The confirm and dismiss labels both use bodyLarge. Change them together to keep the dialog
   * buttons matching.
   */
  internal val confirmCancelingLabel: @Composable ColumnScope.() -> Unit = {
    Text(
      stringResource(R.string.sc_payment_pay_at_cash_register_confirm_canceling_dialog_confirm),
      style = MaterialTheme.typography.bodyLarge,
    )
  }

  /**
   * Dismiss label for the same dialog. Its style must stay equal to confirmCancelingLabel's.
   */
  internal val dismissCancelingLabel: @Composable ColumnScope.() -> Unit = {
    Text(
      stringResource(R.string.sc_payment_pay_at_cash_register_confirm_canceling_dialog_dismiss),
      style = MaterialTheme.typography.bodyLarge,
    )
  }
}
