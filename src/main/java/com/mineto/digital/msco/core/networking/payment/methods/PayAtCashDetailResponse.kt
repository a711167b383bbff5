/*
 * Details for paying at the cash register, read by Gson.
 */
package com.mineto.digital.msco.core.networking.payment.methods

import com.mineto.digital.msco.core.networking.payment.AvailableCashRegisterTypes
import com.google.gson.annotations.SerializedName

/**
 * The JSON key basketId fills transactionId, and the register types may be null.
 */
data class PayAtCashDetailResponse(
    @SerializedName("basketId")
    val transactionId: String,

    @SerializedName("availableCashRegisterTypes")
    var availableCashRegisterTypes: AvailableCashRegisterTypes?
): PaymentMethodDetails()
