/*
 * Holds one order line item read from JSON, with each property bound to its JSON key through
 * Gson's SerializedName and the key "offer" exposed as isOffer. The nullable fields that default
 * to null (position text, price per unit, image hash, main image, unit description) are the
 * optional ones. The class extends BaseResponse and adds no behaviour of its own.
 */
package com.lorrilix.core.networking.payment.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.image.ImageResponse
import com.lorrilix.util.network.response.BaseResponse

data class OrderPositionResponse(
    @SerializedName("basePrice") val basePrice: Double = 0.0,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("price") val price: Double,
    @SerializedName("totalPrice") val totalPrice: Double,
    @SerializedName("positionText") val positionText: String? = null,
    @SerializedName("taxPercentage") val taxPercentage: Int,
    @SerializedName("sort") val sort: Int,
    @SerializedName("pricePerUnit") val pricePerUnit: String? = null,
    @SerializedName("productName") val productName: String,
    @SerializedName("offer") val isOffer: Boolean,
    @SerializedName("imageHash") val imageHash: String? = null,
    @SerializedName("mainImage") val mainImage: ImageResponse? = null,
    @SerializedName("id") val id: String,
    @SerializedName("productNumber") val productNumber: String,
    @SerializedName("unityDescription") val unityDescription: String? = null
) : BaseResponse()
