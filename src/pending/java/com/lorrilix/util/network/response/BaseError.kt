/*
 * Gson model of one server error: its code and an optional fallback message.
 */
package com.lorrilix.util.network.response

import com.google.gson.annotations.SerializedName

data class BaseError(
    @SerializedName("error")
    val error: String,

    @SerializedName("fallbackMessage")
    val fallbackMessage: String? = null,
)
