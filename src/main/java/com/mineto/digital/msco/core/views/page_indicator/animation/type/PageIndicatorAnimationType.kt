package com.mineto.digital.msco.core.views.page_indicator.animation.type

/**
 * How the selected dot moves to its new place.
 */
enum class PageIndicatorAnimationType {
    NONE,
    WORM
}
