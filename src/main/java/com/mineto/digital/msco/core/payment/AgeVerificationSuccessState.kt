/*
 * Singleton PaymentState for successful age verification that overrides no base values.
 */
package com.mineto.digital.msco.core.payment

object AgeVerificationSuccessState : PaymentState()
