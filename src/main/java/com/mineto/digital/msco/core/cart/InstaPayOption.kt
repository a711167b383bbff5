/*
 * A payment option that pairs a total with a payment init type, compared by value.
 */
package com.mineto.digital.msco.core.cart

import com.mineto.digital.msco.core.payment.PaymentInitType

class InstaPayOption(val total: Double, val paymentInitType: PaymentInitType) {
    /**
     * Combines the hashes of the total and the type with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = total.hashCode()
        result = (31 * result) + paymentInitType.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstaPayOption) return false
        if (total != other.total) return false
        if (paymentInitType != other.paymentInitType) return false
        // Even when the types are equal, two Instant options differ if their payment method ids
        // differ.
        return !(paymentInitType is PaymentInitType.Instant &&
            other.paymentInitType is PaymentInitType.Instant &&
            paymentInitType.paymentMethod.id !=
                other.paymentInitType.paymentMethod.id)
    }
}
