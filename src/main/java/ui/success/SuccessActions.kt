/*
 * Bundles the back-navigation and confirm callbacks for a success screen.
 */
package ui.success

data class SuccessActions(
    val onNavigationBackClick: () -> Unit,
    val onConfirmClick: () -> Unit,
)
