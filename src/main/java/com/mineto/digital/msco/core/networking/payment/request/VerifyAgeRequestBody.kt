package com.mineto.digital.msco.core.networking.payment.request

import com.google.gson.annotations.SerializedName as ApiFieldName

data class VerifyAgeRequestBody(
    @ApiFieldName("transactionId")
    val transactionId: String
)
