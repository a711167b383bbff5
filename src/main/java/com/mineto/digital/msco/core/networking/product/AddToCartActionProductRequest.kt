package com.mineto.digital.msco.core.networking.product

import com.google.gson.annotations.SerializedName

/**
 * Request body for loading a product by its add-to-cart action and the entered value
 */
internal class AddToCartActionProductRequest(
    @SerializedName("productId")
    private val productId: String,
    @SerializedName("addToCartAction")
    private val type: String,
    @SerializedName("value")
    private val value: Int
)
