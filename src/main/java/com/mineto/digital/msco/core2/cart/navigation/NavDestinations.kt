/*
 * Defines string constants used as cart navigation destination keys, each value equal to its own
 * name.
 */
package com.mineto.digital.msco.core2.cart.navigation

internal object NavDestinations {
    const val CartDestination = "CartDestination"
    const val OnboardingDestination = "OnboardingDestination"
    const val RecommendationsDestination = "RecommendationsDestination"
    const val VoucherListDestination = "VoucherListDestination"
}
