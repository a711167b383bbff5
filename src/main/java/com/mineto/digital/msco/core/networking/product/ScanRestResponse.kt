package com.mineto.digital.msco.core.networking.product

import com.google.gson.annotations.SerializedName

import com.mineto.digital.msco.util.network.response.BaseResponse

/**
 * Represents a response of the product scan service
 *
 * @property products an array of found products as a [ProductRestResponse]
 */
class ScanRestResponse(
    @SerializedName("products")
    val products: List<ProductRestResponse>
) : BaseResponse()
