/*
 * A promotion with an optional description and a value defaulting to 0.0, implementing
 * java.io.Serializable.
 */
package com.lorrilix.core.networking.base.response

import java.io.Serializable

import kb.c_2 as SerializedName

data class PromotionResponse(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("value")
    val value: Double = 0.0
) : Serializable
