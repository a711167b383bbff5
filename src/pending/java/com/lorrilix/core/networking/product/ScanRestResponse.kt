/*
 * Wraps the list of products that Gson parses from a scan lookup's "products" field.
 */
package com.lorrilix.core.networking.product

import com.google.gson.annotations.SerializedName
import com.lorrilix.util.network.response.BaseResponse

class ScanRestResponse(
    @SerializedName("products")
    val products: List<ProductRestResponse>
) : BaseResponse()
