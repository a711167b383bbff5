/*
 * Serializable holder for three image URL strings (icon, thumbnail and detail) that toImageUris
 * converts to URIs.
 */
package com.lorrilix.core.networking.image

import java.io.Serializable
import kb.c_2

data class ImageResponse(
    @c_2("iconImageUrl") val iconImageUrl: String,
    @c_2("thumbnailImageUrl") val thumbnailImageUrl: String,
    @c_2("detailImageUrl") val detailImageUrl: String
) : Serializable
