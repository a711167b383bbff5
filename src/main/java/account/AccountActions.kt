package account

/**
 * Groups the callbacks; the household opt-in one takes an untyped argument.
 */
data class AccountActions(
    val onNavigationBackClick: () -> Unit,
    val onQuadeTiaClick: () -> Unit,
    val onBonusOptOutClick: () -> Unit,
    val onHouseholdAccountOptInClick: (Any?) -> Unit,
    val onRetryNetworkError: () -> Unit
)
