/*
 * One dialog button: label, enabled flag and click handler, defaulting to enabled with a no-op
 * click.
 */
package de.mineto.app.style.composable.view.dialog.material3

data class ActionDialogButtonData(
    val text: String,
    val isEnabled: Boolean = true,
    val onClick: () -> Unit = {},
)
