/*
 * Parses an ImageResponse's three URL strings into an ImageUris with Uri.parse. Java code calls it
 * through ImageResponseKt.
 */
@file:JvmName("ImageResponseKt")

package com.mineto.digital.msco.core.networking.image

import android.net.Uri

fun ImageResponse.toImageUris(): ImageUris {
    val iconUri = Uri.parse(iconImageUrl)
    val thumbnailUri = Uri.parse(thumbnailImageUrl)
    val detailUri = Uri.parse(detailImageUrl)

    return ImageUris(icon = iconUri, thumbnail = thumbnailUri, detail = detailUri)
}
