/*
 * Carries an order's price figures as plain Doubles alongside their currency and supplemental
 * data, each field mapped from the same-named JSON key.
 */
package com.lorrilix.core.networking.payment

import serialization.SerializedName

data class PriceBreakdown(
        @SerializedName("currency")
        val currency: PriceCurrency,
        @SerializedName("total")
        val total: Double,
        @SerializedName("tax")
        val tax: Double,
        @SerializedName("subtotal")
        val subtotal: Double,
        @SerializedName("subtotalTax")
        val subtotalTax: Double,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("supplemental")
        val supplemental: Supplemental
)
