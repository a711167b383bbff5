/*
 * Directions in which a card's display gradient colors can run.
 */
package com.mineto.digital.msco.core.networking.payment.methods

enum class GradientDirection {
    TOP_TO_BOTTOM,

    LEFT_TO_RIGHT,

    BOTTOM_LEFT_TO_TOP_RIGHT,

    TOP_LEFT_TO_BOTTOM_RIGHT
}
