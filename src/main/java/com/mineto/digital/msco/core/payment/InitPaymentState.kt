/*
 * Singleton starting state, built with the base state's no-argument constructor.
 */
package com.mineto.digital.msco.core.payment

object InitPaymentState : PaymentState()
