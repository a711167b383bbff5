package com.mineto.digital.msco.core.payment

import com.google.gson.annotations.SerializedName

/**
 * The serialized keys come from SerializedName, so renaming a property alone does not change them.
 */
data class WaitForCashRegisterHandoverParamsResponse(
    @SerializedName("codeContent")
    val codeContent: String,
    @SerializedName("useQRCode")
    val useQRCode: Boolean
) : PaymentActionAdditionalParamsResponse()
