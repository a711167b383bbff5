package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.networking.image.ImageResponse
import com.mineto.digital.msco.util.network.response.BaseResponse
import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Each property is read from the JSON key in its ApiFieldName, so isOffer comes from "offer". A
 * missing basePrice reads as 0.0, and missing optional texts, imageHash and mainImage read as
 * null.
 */
data class OrderPositionResponse(
    @ApiFieldName("basePrice")
    val basePrice: Double = 0.0,
    @ApiFieldName("quantity")
    val quantity: Int,
    @ApiFieldName("price")
    val price: Double,
    @ApiFieldName("totalPrice")
    val totalPrice: Double,
    @ApiFieldName("positionText")
    val positionText: String? = null,
    @ApiFieldName("taxPercentage")
    val taxPercentage: Int,
    @ApiFieldName("sort")
    val sort: Int,
    @ApiFieldName("pricePerUnit")
    val pricePerUnit: String? = null,
    @ApiFieldName("productName")
    val productName: String,
    @ApiFieldName("offer")
    val isOffer: Boolean,
    @ApiFieldName("imageHash")
    val imageHash: String? = null,
    @ApiFieldName("mainImage")
    val mainImage: ImageResponse? = null,
    @ApiFieldName("id")
    val id: String,
    @ApiFieldName("productNumber")
    val productNumber: String,
    @ApiFieldName("unityDescription")
    val unityDescription: String? = null,
) : BaseResponse()
