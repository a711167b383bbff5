package com.mineto.digital.msco.core2.ui.model

import androidx.annotation.DrawableRes

/**
 * An image for the UI: either loaded from a URL or given as a drawable resource.
 */
sealed interface Image {
    val value: Any
}

data class ImageUrl(override val value: String) : Image

data class ImageRes(@DrawableRes override val value: Int) : Image
