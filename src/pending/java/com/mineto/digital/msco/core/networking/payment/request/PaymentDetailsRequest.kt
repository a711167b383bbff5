package com.mineto.digital.msco.core.networking.payment.request

import json.ApiFieldName

data class PaymentDetailsRequest(
    @ApiFieldName("methodId")
    val methodId: String
)
