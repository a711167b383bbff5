/*
 * Singleton payment state without fields, so every use shares one instance.
 */
package com.mineto.digital.msco.core.payment

object SpotCheckUnsuccessfulPaymentState : PaymentState()
