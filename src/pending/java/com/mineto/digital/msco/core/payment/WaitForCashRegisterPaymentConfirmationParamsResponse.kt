package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.CashRegisterType

import ie.c_2

/**
 * cashRegisterType is non-null, so every instance of these params has a register type.
 */
data class WaitForCashRegisterPaymentConfirmationParamsResponse(
        @field:c_2("cashRegisterType")
        val cashRegisterType: CashRegisterType
) : PaymentActionAdditionalParamsResponse()
