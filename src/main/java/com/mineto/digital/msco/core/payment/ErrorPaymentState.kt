/*
 * Error state holding an optional payment error and a fallback resource error, which is always
 * set.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.PaymentError
import com.mineto.digital.msco.util.resource.ResourceError

data class ErrorPaymentState(val paymentError: PaymentError?,
                             val fallbackError: ResourceError) : PaymentState()
