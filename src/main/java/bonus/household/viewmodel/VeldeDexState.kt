/*
 * Defines the four states the household screen can be in: loading, content with the household and
 * the user's initial, a general error and a network error.
 */
package bonus.household.viewmodel

import veldedex.VeldeDex

sealed class VeldeDexState {
    data object LoadingState : VeldeDexState() {
        override fun toString(): String = "Loading"
    }

    /**
     * When set by the shared view model's load, userNameFirstLetter is empty if the user has no
     * first name.
     */
    data class ContentState(
        val veldeDex: VeldeDex,
        val userNameFirstLetter: String,
    ) : VeldeDexState() {
        override fun toString(): String =
            "Content(veldeDex=$veldeDex, userNameFirstLetter=$userNameFirstLetter)"
    }

    data object ErrorState : VeldeDexState() {
        override fun toString(): String = "Error"
    }

    data object NetworkErrorState : VeldeDexState() {
        override fun toString(): String = "NetworkError"
    }
}
