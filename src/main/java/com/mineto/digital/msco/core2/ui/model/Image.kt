package com.mineto.digital.msco.core2.ui.model

import androidx.annotation.DrawableRes

/**
 * An image for the UI: either loaded from a URL or given as a drawable resource.
 */
sealed interface Image

data class ImageUrl(val value: String) : Image

data class ImageRes(@DrawableRes val value: Int) : Image
