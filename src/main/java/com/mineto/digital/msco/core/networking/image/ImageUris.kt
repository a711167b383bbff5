/*
 * Groups the parsed icon, thumbnail and detail URIs of one image.
 */
package com.mineto.digital.msco.core.networking.image

import android.net.Uri

data class ImageUris(
    val icon: Uri,
    val thumbnail: Uri,
    val detail: Uri
)
