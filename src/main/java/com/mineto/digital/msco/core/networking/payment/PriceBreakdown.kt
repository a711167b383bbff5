/*
 * Holds a price summary that Gson reads from JSON: totals, tax, discount and supplemental costs in
 * one currency.
 */
package com.mineto.digital.msco.core.networking.payment

import com.google.gson.annotations.SerializedName

data class PriceBreakdown(
        @field:SerializedName(value = "currency")
        val currency: PriceCurrency,
        @field:SerializedName(value = "total")
        val total: Double,
        @field:SerializedName(value = "tax")
        val tax: Double,
        @field:SerializedName(value = "subtotal")
        val subtotal: Double,
        @field:SerializedName(value = "subtotalTax")
        val subtotalTax: Double,
        @field:SerializedName(value = "discount")
        val discount: Double,
        @field:SerializedName(value = "supplemental")
        val supplemental: Supplemental
)
