/*
 * Describes one dialog button; by default it is enabled, not loading, and its click does nothing.
 */
package de.mineto.app.style.composable.view.dialog

data class ActionDialogButtonData(
    val text: String,
    val showLoading: Boolean = false,
    val isEnabled: Boolean = true,
    val onClick: () -> Unit = {},
)
