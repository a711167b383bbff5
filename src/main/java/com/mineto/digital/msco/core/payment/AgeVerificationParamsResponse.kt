/*
 * Holds the parameters for an age check: the code content and whether to show it as a QR code. The
 * two permission flags are nullable, so a missing key yields null rather than false.
 */
package com.mineto.digital.msco.core.payment

import com.google.gson.annotations.SerializedName

data class AgeVerificationParamsResponse(
        @SerializedName("codeContent") val codeContent: String,
        @SerializedName("useQRCode") val useQRCode: Boolean,
        @SerializedName("storingVerificationAfterSuccessfulCheckAllowed") val storingVerificationAfterSuccessfulCheckAllowed: Boolean?,
        @SerializedName("selfVerificationAvailableViaBiometricAuthentication") val selfVerificationAvailableViaBiometricAuthentication: Boolean?
) : PaymentActionAdditionalParamsResponse()
