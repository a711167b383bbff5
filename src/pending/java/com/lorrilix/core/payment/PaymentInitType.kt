/*
 * Selects how payment starts. It is Serializable, so it can go into an Intent or Bundle. Instant
 * also carries an estimated price and a method.
 */
package com.lorrilix.core.payment

import com.lorrilix.core.payment.methods.PaymentMethod

import java.io.Serializable

sealed class PaymentInitType : Serializable {
    object Manual : PaymentInitType()
    data class Instant(val estimatedPrice: Double, val paymentMethod: PaymentMethod) : PaymentInitType()
    object PayAtCashRegister : PaymentInitType()
}
