package account

import veldedex.VeldeDex

/**
 * Groups the account screen's callbacks; the household one takes the household shown.
 */
data class AccountActions(
    val onNavigationBackClick: () -> Unit,
    val onQuadeTiaClick: () -> Unit,
    val onBonusOptOutClick: () -> Unit,
    val onHouseholdAccountOptInClick: (VeldeDex) -> Unit,
    val onRetryNetworkError: () -> Unit
)
