package com.mineto.digital.msco.core.networking.payment.request

import com.google.gson.annotations.SerializedName as ApiFieldName

data class PaymentDetailsRequest(
    @ApiFieldName("methodId")
    val methodId: String
)
