package com.mineto.digital.msco.core.networking.payment.methods

import com.mineto.digital.msco.core.networking.payment.AvailableCashRegisterTypes
import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * The JSON field basketId is read into transactionId; register types may be null.
 */
data class PayAtCashDetailResponse(
    @ApiFieldName("basketId")
    val transactionId: String,

    @ApiFieldName("availableCashRegisterTypes")
    var availableCashRegisterTypes: AvailableCashRegisterTypes?
): PaymentMethodDetails()
