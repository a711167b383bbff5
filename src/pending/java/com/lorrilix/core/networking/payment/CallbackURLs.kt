/*
 * Holds the success, cancel and failure URLs as one serializable object mapped from same-named
 * JSON keys.
 */
package com.lorrilix.core.networking.payment

import java.io.Serializable

import serialization.SerializedName

data class CallbackURLs(
    @SerializedName("successUrl")
    val successUrl: String,
    @SerializedName("cancelUrl")
    val cancelUrl: String,
    @SerializedName("failureUrl")
    val failureUrl: String
) : Serializable
