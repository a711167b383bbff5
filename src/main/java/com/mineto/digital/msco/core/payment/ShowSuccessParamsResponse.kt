/*
 * Payment action parameters whose exitGateCode Gson fills from JSON key exitGateCode.
 */
package com.mineto.digital.msco.core.payment

import com.google.gson.annotations.SerializedName

data class ShowSuccessParamsResponse(
    @SerializedName("exitGateCode")
    val exitGateCode: String
) : PaymentActionAdditionalParamsResponse()
