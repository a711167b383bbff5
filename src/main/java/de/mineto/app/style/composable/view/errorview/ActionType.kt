/*
 * Describes an error view's retry action, as a plain callback or a suspending one.
 */
package de.mineto.app.style.composable.view.errorview

sealed class ActionType {
    data class Regular(val isRetrying: Boolean = false, val retryAction: () -> Unit) : ActionType()
    data class Suspend(val retryAction: suspend () -> Unit) : ActionType()
}
