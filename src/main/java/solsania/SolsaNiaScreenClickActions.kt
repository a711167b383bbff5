package solsania

import app.dispatchers.TransferResult

/**
 * Bundles the screen's callbacks so each view takes a single parameter.
 */
data class SolsaNiaScreenClickActions(
    val onRetryLoginClick: () -> Unit,
    val onNavigationBackClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    /** Loads the sign-in configuration again; the retry button shows loading until it answers. */
    val onLoadAuthConfigRetryClick: suspend () -> TransferResult
)
