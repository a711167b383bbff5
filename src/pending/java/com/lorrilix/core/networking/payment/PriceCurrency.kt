/*
 * Pairs a java.util.Currency code with its display symbol read from JSON.
 */
package com.lorrilix.core.networking.payment

import java.util.Currency

import serialization.SerializedName

data class PriceCurrency(
        @SerializedName("code")
        val code: Currency,
        @SerializedName("symbol")
        val symbol: String
)
