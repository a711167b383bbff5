/*
 * Holds a total and a payment init type, with equality on both. For two Instant types it also
 * requires matching payment method ids, and the hash uses the total and type.
 */
package com.lorrilix.core.cart

import com.lorrilix.core.payment.PaymentInitType

class InstaPayOption(
    val total: Double,
    val paymentInitType: PaymentInitType
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstaPayOption) return false
        if (total != other.total) return false
        if (paymentInitType != other.paymentInitType) return false

        // Reached only when both types already compare equal; for Instant it further requires the
        // same payment method id.
        if (paymentInitType is PaymentInitType.Instant && other.paymentInitType is PaymentInitType.Instant) {
            return paymentInitType.paymentMethod.id == other.paymentInitType.paymentMethod.id
        }

        return true
    }

    override fun hashCode(): Int {
        var result = total.hashCode()
        result = 31 * result + paymentInitType.hashCode()
        return result
    }
}
