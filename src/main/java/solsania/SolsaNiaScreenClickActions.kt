package solsania

/**
 * Bundles the screen's callbacks so each view takes a single parameter.
 */
data class SolsaNiaScreenClickActions(
    val onRetryLoginClick: () -> Unit,
    val onNavigationBackClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val onLoadAuthConfigRetryClick: (Any?) -> Unit
)
