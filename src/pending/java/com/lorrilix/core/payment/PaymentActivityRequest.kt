/*
 * Carries the payment start mode and an optional background file name.
 */
package com.lorrilix.core.payment

data class PaymentActivityRequest(
    val paymentInitType: PaymentInitType,
    val backgroundFileName: String?
)
