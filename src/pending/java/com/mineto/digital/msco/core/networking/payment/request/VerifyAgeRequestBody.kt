package com.mineto.digital.msco.core.networking.payment.request

import json.ApiFieldName

data class VerifyAgeRequestBody(
    @ApiFieldName("transactionId")
    val transactionId: String
)
