package solrinix

data class SolriNixScreenClickActions(
    val onNavigationBackClick: () -> Unit,
    val onDeactivatedLoyaltyInfoBoxClick: ((String) -> Unit),
    val onActiveLoyaltyInfoBoxClick: ((String) -> Unit)
) {

    /**
     * Empty companion lets callers declare extension functions on
     * SolriNixScreenClickActions.Companion.
     */
    companion object;
}
