package com.mineto.digital.msco.core.payment

import ie.c_2

/**
 * The last two flags are nullable, so a missing value stays distinct from false.
 */
data class AgeVerificationParamsResponse(
        @c_2("codeContent") val codeContent: String,
        @c_2("useQRCode") val useQRCode: Boolean,
        @c_2("storingVerificationAfterSuccessfulCheckAllowed") val storingVerificationAfterSuccessfulCheckAllowed: Boolean?,
        @c_2("selfVerificationAvailableViaBiometricAuthentication") val selfVerificationAvailableViaBiometricAuthentication: Boolean?
) : PaymentActionAdditionalParamsResponse()
