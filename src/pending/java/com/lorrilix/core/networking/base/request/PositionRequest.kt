/*
 * Describes one product line to send, with quantity, product id and delivery option, plus optional
 * scan and add-to-cart details that may be null.
 */
package com.lorrilix.core.networking.base.request

import kb.c_2 as SerializedName

/**
 * All fields are private, so outside code can only build it; scannedCode and scannedCodeType are
 * tagged scanCode and scanCodeType.
 */
data class PositionRequest(

    @SerializedName("quantity")
    private val quantity: Int,

    @SerializedName("productId")
    private val productId: String,

    @SerializedName("selectedDeliveryOption")
    private val selectedDeliveryOption: String,

    @SerializedName("scanCode")
    private val scannedCode: String?,

    @SerializedName("scanCodeType")
    private val scannedCodeType: String?,

    @SerializedName("addToCartType")
    private val addToCartType: String?
)
