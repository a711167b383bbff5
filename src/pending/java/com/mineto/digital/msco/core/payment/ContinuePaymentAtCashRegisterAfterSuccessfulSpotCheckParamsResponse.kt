package com.mineto.digital.msco.core.payment

import serialization.ApiFieldName

/**
 * Wire field names come from ApiFieldName, which is applied to the backing fields.
 */
data class ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse(

        @field:ApiFieldName("codeContent")
        val codeContent: String,

        @field:ApiFieldName("useQRCode")
        val useQRCode: Boolean

) : PaymentActionAdditionalParamsResponse()
