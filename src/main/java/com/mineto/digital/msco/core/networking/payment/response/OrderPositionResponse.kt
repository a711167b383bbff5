package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.image.ImageResponse
import com.mineto.digital.msco.util.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Each property is read from the JSON key in its SerializedName, so isOffer comes from "offer". A
 * missing basePrice reads as 0.0, and missing optional texts, imageHash and mainImage read as
 * null.
 */
data class OrderPositionResponse(
    @SerializedName("basePrice")
    val basePrice: Double = 0.0,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("price")
    val price: Double,
    @SerializedName("totalPrice")
    val totalPrice: Double,
    @SerializedName("positionText")
    val positionText: String? = null,
    @SerializedName("taxPercentage")
    val taxPercentage: Int,
    @SerializedName("sort")
    val sort: Int,
    @SerializedName("pricePerUnit")
    val pricePerUnit: String? = null,
    @SerializedName("productName")
    val productName: String,
    @SerializedName("offer")
    val isOffer: Boolean,
    @SerializedName("imageHash")
    val imageHash: String? = null,
    @SerializedName("mainImage")
    val mainImage: ImageResponse? = null,
    @SerializedName("id")
    val id: String,
    @SerializedName("productNumber")
    val productNumber: String,
    @SerializedName("unityDescription")
    val unityDescription: String? = null,
) : BaseResponse()
