/*
 * Error state whose paymentError may be null while fallbackError is always given; PaymentState's
 * default cancellation setting applies.
 */
package com.lorrilix.core.payment

import com.lorrilix.core.networking.payment.PaymentError
import com.lorrilix.util.resource.ResourceError

data class ErrorPaymentState(val paymentError: PaymentError?, val fallbackError: ResourceError) : PaymentState()
