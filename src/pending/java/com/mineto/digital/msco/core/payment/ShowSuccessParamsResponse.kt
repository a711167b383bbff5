package com.mineto.digital.msco.core.payment

import pf.c_2

/**
 * Unlike ScannerActivityResult.SuccessResult, the exit gate code here is never null.
 */
data class ShowSuccessParamsResponse(
    @c_2("exitGateCode")
    val exitGateCode: String
) : PaymentActionAdditionalParamsResponse()
