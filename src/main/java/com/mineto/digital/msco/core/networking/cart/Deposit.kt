/*
 * Deposit data that the evaluation reply attaches to a position, with quantity, price and total as
 * sent by the server.
 */
package com.mineto.digital.msco.core.networking.cart

import com.google.gson.annotations.SerializedName

data class Deposit(
        @SerializedName("quantity")
        val quantity: Int,
        @SerializedName("price")
        val price: Double,
        @SerializedName("total")
        val total: Double
)
