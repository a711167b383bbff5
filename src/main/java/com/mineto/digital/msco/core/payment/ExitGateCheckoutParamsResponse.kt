/*
 * Gson-mapped extra parameters for exit gate checkout: the code content, and whether to show it as
 * a QR code.
 */
package com.mineto.digital.msco.core.payment

import com.google.gson.annotations.SerializedName

data class ExitGateCheckoutParamsResponse(@SerializedName("codeContent") val codeContent: String,
                                          @SerializedName("useQRCode") val useQRCode: Boolean) : PaymentActionAdditionalParamsResponse()
