/*
 * Lists the validity states a payment method can have.
 */
package com.mineto.digital.msco.core.networking.payment

enum class PaymentMethodValidity {
    VALID,
    EXPIRED,
    INVALID_FOR_UNKNOWN_REASONS
}
