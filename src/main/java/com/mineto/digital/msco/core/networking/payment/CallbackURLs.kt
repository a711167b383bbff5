/*
 * Gson-mapped success, cancel and failure callback URLs. The class is Serializable, so the three
 * URLs can be passed as one serialized object.
 */
package com.mineto.digital.msco.core.networking.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CallbackURLs(@SerializedName("successUrl") val successUrl: String,
                                    @SerializedName("cancelUrl") val cancelUrl: String,
                                    @SerializedName("failureUrl") val failureUrl: String) : Serializable
