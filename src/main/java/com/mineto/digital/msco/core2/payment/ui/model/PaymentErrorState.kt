/*
 * Error variant of the payment screen state, wrapping a single Text value.
 */
package com.mineto.digital.msco.core2.payment.ui.model

import com.mineto.digital.msco.core2.ui.model.Text

data class PaymentErrorState(val text: Text): PaymentScreenState()
