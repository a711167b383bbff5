package com.mineto.digital.msco.core.payment

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * The serialized keys come from ApiFieldName, so renaming a property alone does not change them.
 */
data class WaitForCashRegisterHandoverParamsResponse(
    @ApiFieldName("codeContent")
    val codeContent: String,
    @ApiFieldName("useQRCode")
    val useQRCode: Boolean
) : PaymentActionAdditionalParamsResponse()
