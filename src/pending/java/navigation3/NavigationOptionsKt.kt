package navigation3

import androidx.navigation.NavOptions
import transitions.NavTransitions

/**
 * Chains the four shared NavTransitions animations onto this builder and returns it.
 */
internal fun NavOptions.Builder.withStandardTransitions(): NavOptions.Builder {
    return b(NavTransitions.enterAnim)
        .c(NavTransitions.exitAnim)
        .e(NavTransitions.popEnterAnim)
        .f(NavTransitions.popExitAnim)
}
