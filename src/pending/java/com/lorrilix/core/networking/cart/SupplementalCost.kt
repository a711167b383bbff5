/*
 * An extra cost entry with a nullable SupplementType, a name, a quantity, a price and a value.
 */
package com.lorrilix.core.networking.cart

import com.lorrilix.core.networking.SupplementType

import kb.c_2 as SerializedName

/**
 * value is stored as given and is never derived from quantity times price here.
 */
data class SupplementalCost(
    @SerializedName("type")
    val type: SupplementType?,
    @SerializedName("name")
    val name: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("price")
    val price: Double,
    @SerializedName("value")
    val value: Double
)
