/*
 * Top-level categorized search response, holding the category groups plus the BaseResponse fields.
 */
package com.mineto.digital.msco.core.networking.search.response

import com.google.gson.annotations.SerializedName
import com.mineto.digital.msco.util.network.response.BaseResponse

data class CategorySearchResponse(
        @SerializedName("categorizedResults") val categories: MutableList<CategoryResponse>)
    : BaseResponse()
