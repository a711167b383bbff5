package com.mineto.digital.msco.core.payment

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Wire field names come from ApiFieldName, which is applied to the backing fields.
 */
data class ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse(

        @field:ApiFieldName("codeContent")
        val codeContent: String,

        @field:ApiFieldName("useQRCode")
        val useQRCode: Boolean

) : PaymentActionAdditionalParamsResponse()
