package com.mineto.digital.msco.core.user.feedback

import androidx.annotation.DrawableRes
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider

/**
 * Rating the user can submit. Ratings range between 1 (worst) and 4 (best).
 *
 * @property value User rating value.
 */
enum class UserRating(val value: Int) {

    /**
     * Very Bad
     */
    POOR(1),

    /**
     * Bad
     */
    FAIR(2),

    /**
     * Good
     */
    GOOD(3),

    /**
     * Very Good
     */
    EXCELLENT(4);

    /**
     * fromValue throws NoSuchElementException for any value outside 1..4, so callers must check
     * persisted or external values first.
     */
    companion object {
        /**
         * Returns the [UserRating] with the value that equals to [value].
         */
        @JvmStatic
        fun fromValue(value: Int): UserRating =
            values().first { it.value == value }
    }

    /**
     * Visual representation in form of an emoji.
     */
    @get:DrawableRes
    val emoji: Int
        get() = MscoImageProvider.instance.getImageResId(
            when (this) {
                // This when has no else branch, so a new constant will not compile until it is
                // given an image here.
                POOR -> MscoImage.RATING_POOR
                FAIR -> MscoImage.RATING_FAIR
                GOOD -> MscoImage.RATING_GOOD
                EXCELLENT -> MscoImage.RATING_EXCELLENT
            }
        )

    /**
     * Whether this [UserRating] represents a positive rating or not.
     */
    val isPositive: Boolean
        get() = when (this) {
            // Only values 3 and 4 count as positive. A neutral middle value does not exist.
            POOR, FAIR -> false
            GOOD, EXCELLENT -> true
        }

}
