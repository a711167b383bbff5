/*
 * Wraps the categorized search result as a list of category groups, on top of BaseResponse.
 */
package com.lorrilix.core.networking.search.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.util.network.response.BaseResponse

internal data class CategorySearchResponse(
    @SerializedName("categorizedResults")
    val categories: List<CategoryResponse>
) : BaseResponse()
