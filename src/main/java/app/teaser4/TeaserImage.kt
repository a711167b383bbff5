package app.teaser4

import androidx.compose.ui.unit.Dp
import de.mineto.app.style.composable.values.Dimensions

/**
 * A sealed interface representing image variants used for bonus teaser cards.
 *
 * This structure allows handling different card types (e.g., Compact, Medium, Expanded) with shared
 * image properties.
 */
sealed interface TeaserImage {
    /**
     * URL to the teaser image.
     */
    val imageUrl: String

    /**
     * Height of the image in [Dp].
     */
    val imageHeight: Dp

    /**
     * Indicates whether the image should be displayed horizontally.
     */
    val isHorizontallyOriented: Boolean

    /**
     * Image style for compact teaser content.
     *
     * @property imageUrl The resource URL for the image.
     * @property imageHeight The display height.
     * @property isHorizontallyOriented Whether this variant uses a horizontal layout.
     * @property imageAspectRatio Optional aspect ratio of the image.
     */
    data class Compact(
        override val imageUrl: String,
        override val imageHeight: Dp = Dimensions.Size.BONUS_TEASER_HEIGHT_COMPACT,
        override val isHorizontallyOriented: Boolean = false,
        val imageAspectRatio: Float? = 3f,
    ) : TeaserImage

    /**
     * Medium size teaser image.
     */
    data class Medium(
        override val imageUrl: String,
        override val imageHeight: Dp = Dimensions.Size.BONUS_TEASER_HEIGHT_MEDIUM,
        override val isHorizontallyOriented: Boolean = true,
        val imageAspectRatio: Float? = null,
    ) : TeaserImage

    /**
     * Expanded teaser variant.
     */
    data class Expanded(
        override val imageUrl: String,
        override val imageHeight: Dp = Dimensions.Size.BONUS_TEASER_HEIGHT_EXPANDED,
        override val isHorizontallyOriented: Boolean = true,
        val imageAspectRatio: Float? = null,
    ) : TeaserImage

    /**
     * Alternative expanded variant.
     */
    data class ExpandedVariant(
        override val imageUrl: String,
        override val imageHeight: Dp = Dimensions.Size.BONUS_TEASER_HEIGHT_EXPANDED_ALT,
        override val isHorizontallyOriented: Boolean = false,
        val imageAspectRatio: Float? = 3.8f,
    ) : TeaserImage
}
