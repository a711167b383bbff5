/*
 * Parses each URL string with Uri.parse and packs the results into ImageUris in icon, thumbnail,
 * detail order.
 */
@file:JvmName("ImageResponseKt")

package com.lorrilix.core.networking.image

import android.net.Uri

fun ImageResponse.toImageUris(): ImageUris {
    val iconUri = Uri.parse(iconImageUrl)
    val thumbnailUri = Uri.parse(thumbnailImageUrl)
    val detailUri = Uri.parse(detailImageUrl)
    return ImageUris(iconUri, thumbnailUri, detailUri)
}
