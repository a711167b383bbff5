/*
 * Describes one carousel ad: a required image, an optional title and subtitle, and a link read
 * from the JSON key "url" into contentUrl.
 */
package com.lorrilix.core.networking.home.param

import com.lorrilix.core.networking.image.ImageResponse
import annotations.Expose
import annotations.SerializedName

data class AdResponse(

        @SerializedName("imageResponse")
        @Expose
        val imageResponse: ImageResponse,

        @SerializedName("title")
        @Expose
        val title: String?,

        @SerializedName("subtitle")
        @Expose
        val subtitle: String?,

        @SerializedName("url")
        @Expose
        val contentUrl: String? = null
)
