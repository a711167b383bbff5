package com.mineto.digital.msco.core.payment

import com.google.gson.annotations.SerializedName

/**
 * Wire field names come from SerializedName, which is applied to the backing fields.
 */
data class ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse(

        @field:SerializedName("codeContent")
        val codeContent: String,

        @field:SerializedName("useQRCode")
        val useQRCode: Boolean

) : PaymentActionAdditionalParamsResponse()
