/*
 * Applies the shared enter, exit, pop-enter and pop-exit animations from NavTransitions to a
 * NavOptions builder.
 */
package navigation3

import androidx.navigation.NavOptions
import transitions.NavTransitions

internal fun NavOptions.Builder.withStandardTransitions(): NavOptions.Builder {
    return setEnterAnim(NavTransitions.enterAnim)
        .setExitAnim(NavTransitions.exitAnim)
        .setPopEnterAnim(NavTransitions.popEnterAnim)
        .setPopExitAnim(NavTransitions.popExitAnim)
}

/**
 * JvmName keeps this function apart from the extension, which would otherwise compile to the same
 * static JVM signature.
 */
@JvmName("standardTransitionsOf")
internal fun withStandardTransitions(builder: NavOptions.Builder): NavOptions.Builder = builder.withStandardTransitions()
