/*
 * Payment state that carries what a web view payment needs: the transaction id, the payment type
 * and method id, and the redirect response.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.networking.payment.response.PaymentRedirectResponse

/**
 * The base state is built with ASK_BEFORE_CANCELLATION as its cancellation setting.
 */
data class DoPaymentInWebviewPaymentState(val transactionId: String,
                                          val paymentType: PaymentType,
                                          val paymentMethodId: String,
                                          val paymentRedirectResponse: PaymentRedirectResponse) : PaymentState(CancellationState.ASK_BEFORE_CANCELLATION)
