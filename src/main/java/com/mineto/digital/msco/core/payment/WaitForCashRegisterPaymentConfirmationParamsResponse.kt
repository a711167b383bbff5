/*
 * Extra parameters for the cash register confirmation action, read from JSON by Gson.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.CashRegisterType

import com.google.gson.annotations.SerializedName

data class WaitForCashRegisterPaymentConfirmationParamsResponse(
        @field:SerializedName("cashRegisterType")
        val cashRegisterType: CashRegisterType
) : PaymentActionAdditionalParamsResponse()
