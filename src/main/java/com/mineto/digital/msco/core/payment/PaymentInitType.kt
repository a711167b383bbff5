/*
 * Sealed set of ways to start a payment, Serializable so it can be put in Intent extras.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.payment.methods.PaymentMethod
import java.io.Serializable

sealed class PaymentInitType : Serializable {

    /**
     * Pay at cash register.
     */
    object PayAtCashRegister : PaymentInitType()

    /**
     * Manual init.
     */
    object Manual : PaymentInitType()

    /**
     * Starts payment immediately with a precomputed price and a chosen method.
     */
    data class Instant(
        val estimatedPrice: Double,
        val paymentMethod: PaymentMethod
    ) : PaymentInitType()
}
