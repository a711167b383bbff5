/*
 * Gson request body; scannedCode is sent under the key scanCode and, when null, Gson leaves it out
 * by default.
 */
package com.mineto.digital.msco.core.networking.base.request

import com.google.gson.annotations.SerializedName

data class PositionRequest(
    @SerializedName("quantity")
    private val quantity: Int,
    @SerializedName("productId")
    private val productId: String,
    @SerializedName("scanCode")
    private val scannedCode: String?,
)
