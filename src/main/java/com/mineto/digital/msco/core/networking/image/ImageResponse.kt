/*
 * Holds the icon, thumbnail and detail URL strings that Gson reads from the named JSON fields, and
 * the class is Serializable.
 */
package com.mineto.digital.msco.core.networking.image

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageResponse(
    @SerializedName("iconImageUrl") val iconImageUrl: String,
    @SerializedName("thumbnailImageUrl") val thumbnailImageUrl: String,
    @SerializedName("detailImageUrl") val detailImageUrl: String
) : Serializable
