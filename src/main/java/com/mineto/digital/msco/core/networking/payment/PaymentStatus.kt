/*
 * Lists the states a payment can be in.
 */
package com.mineto.digital.msco.core.networking.payment

enum class PaymentStatus {
    INITIATED, SUCCESS, CANCEL, FAILURE, PENDING, ERROR, REDIRECT, HANDOVER_TO_CASH_REGISTER_COMPLETE
}
