/*
 * Pairs a currency with its display symbol; Gson reads code as an ISO 4217 string such as "EUR".
 */
package com.mineto.digital.msco.core.networking.payment

import com.google.gson.annotations.SerializedName

import java.util.Currency

data class PriceCurrency(
        @field:SerializedName(value = "code")
        val code: Currency,
        @field:SerializedName(value = "symbol")
        val symbol: String)
