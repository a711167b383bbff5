/*
 * Singleton PaymentState for an abandoned payment that overrides no base-class values.
 */
package com.mineto.digital.msco.core.payment

object AbandonPaymentState : PaymentState()
