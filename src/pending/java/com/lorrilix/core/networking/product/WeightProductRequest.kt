/*
 * Request body for the weight lookup, sent as JSON with the product id, the weight in grams and
 * the site id.
 */
package com.lorrilix.core.networking.product

import com.google.gson.annotations.SerializedName

class WeightProductRequest(
    @SerializedName("productId")
    private val productId: String,
    @SerializedName("weightInGrams")
    private val weightInGrams: Int,
    @SerializedName("siteId")
    private val siteId: String
)
