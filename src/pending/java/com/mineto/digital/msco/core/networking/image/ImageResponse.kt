package com.mineto.digital.msco.core.networking.image

import c8.c_2
import java.io.Serializable

/**
 * Implements Serializable, so every field type must stay serializable; all three are String.
 */
data class ImageResponse(
    @c_2("iconImageUrl") val iconImageUrl: String,
    @c_2("thumbnailImageUrl") val thumbnailImageUrl: String,
    @c_2("detailImageUrl") val detailImageUrl: String
) : Serializable
