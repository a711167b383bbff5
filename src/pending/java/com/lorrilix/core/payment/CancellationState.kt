/*
 * Three levels of how a payment state treats a cancellation request.
 */
package com.lorrilix.core.payment

enum class CancellationState {

    CANNOT_CANCEL,

    ASK_BEFORE_CANCELLATION,

    CANCELLATION_ALLOWED
}
