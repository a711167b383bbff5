/*
 * Input for launching the payment activity through the result contract.
 */
package com.mineto.digital.msco.core.payment

data class PaymentActivityRequest(
    val paymentInitType: PaymentInitType,
    val backgroundFileName: String?
)
