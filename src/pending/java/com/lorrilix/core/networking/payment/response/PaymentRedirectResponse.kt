/*
 * Carries a payment redirect URL and a set of status callback URLs; both are nullable and stay
 * null when the response leaves them out.
 */
package com.lorrilix.core.networking.payment.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.payment.CallbackURLs
import com.lorrilix.util.network.response.BaseResponse
import java.io.Serializable

open class PaymentRedirectResponse(
    @SerializedName("redirectUrl")
    val redirectUrl: String? = null,
    @SerializedName("statusUrls")
    val statusUrl: CallbackURLs? = null
) : BaseResponse(), Serializable
