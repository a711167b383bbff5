package com.mineto.digital.msco.core.payment

import ie.c_2

/**
 * Both fields are non-null, so codeContent must be present even when useQRCode is false.
 */
data class ForcedVerificationParamsResponse(@c_2("codeContent") val codeContent: String,
                                            @c_2("useQRCode") val useQRCode: Boolean
) : PaymentActionAdditionalParamsResponse()
