/*
 * Two-way choice of how an action dialog lays out its buttons.
 */
package de.mineto.app.style.composable.view.dialog.material3

sealed interface ActionDialogButtonArrangement {
    data object Horizontal : ActionDialogButtonArrangement
    data object Vertical : ActionDialogButtonArrangement
}
