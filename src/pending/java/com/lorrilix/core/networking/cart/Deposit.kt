/*
 * A deposit entry holding quantity, price and total exactly as given; nothing here computes total.
 */
package com.lorrilix.core.networking.cart

import kb.c_2 as SerializedName

data class Deposit(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("price")
    val price: Double,
    @SerializedName("total")
    val total: Double
)
