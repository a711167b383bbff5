/*
 * Wraps the id of a single payment method for a details request.
 */
package com.lorrilix.core.networking.payment.request

import kb.c_2

data class PaymentDetailsRequest(
    @c_2("methodId") val methodId: String
)
