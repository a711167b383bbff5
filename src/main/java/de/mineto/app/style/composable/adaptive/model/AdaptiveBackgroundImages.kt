package de.mineto.app.style.composable.adaptive.model

import androidx.annotation.DrawableRes

/**
 * Resource references for background images for different window size classes.
 */
data class AdaptiveBackgroundImages(
    @DrawableRes val compact: Int,
    @DrawableRes val medium: Int,
    @DrawableRes val expandedLeft: Int,
    @DrawableRes val expandedRight: Int? = null
)
