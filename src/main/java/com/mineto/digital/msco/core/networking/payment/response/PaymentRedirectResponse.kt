/*
 * Holds a redirect URL and the callback URLs read from the JSON key statusUrls. Both are nullable,
 * so either key may be missing from the payload.
 */
package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.payment.CallbackURLs
import com.mineto.digital.msco.util.network.response.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class PaymentRedirectResponse(
    @field:SerializedName("redirectUrl")
    val redirectUrl: String? = null,
    @field:SerializedName("statusUrls")
    val statusUrl: CallbackURLs? = null
) : BaseResponse(), Serializable
