/*
 * Parsed icon, thumbnail and detail URIs for one image, all non-null.
 */
package com.lorrilix.core.networking.image

import android.net.Uri

data class ImageUris(
    val icon: Uri,
    val thumbnail: Uri,
    val detail: Uri
)
