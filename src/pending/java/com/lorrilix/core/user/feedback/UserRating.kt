/*
 * Defines the four ratings. Their values 1 to 4 go into the feedback request and tracking, each
 * has its emoji drawable, and GOOD and EXCELLENT count as positive.
 */
package com.lorrilix.core.user.feedback

import resources.R

enum class UserRating(val value: Int) {

    POOR(1),
    FAIR(2),
    GOOD(3),
    EXCELLENT(4);

    val emoji
        get() = when(this) {
            POOR -> R.drawable.rating_poor
            FAIR -> R.drawable.rating_fair
            GOOD -> R.drawable.rating_good
            EXCELLENT -> R.drawable.rating_excellent
        }

    val isPositive
        get() = when(this) {
            GOOD, EXCELLENT -> true
            POOR, FAIR -> false
        }

    companion object {

        @JvmStatic
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
