package com.mineto.digital.msco.core.payment

import ie.c_2

/**
 * Same fields as ForcedVerificationParamsResponse, but a separate subtype so a when can tell the
 * two apart.
 */
data class ExitGateCheckoutParamsResponse(@c_2("codeContent") val codeContent: String,
                                          @c_2("useQRCode") val useQRCode: Boolean) : PaymentActionAdditionalParamsResponse()
