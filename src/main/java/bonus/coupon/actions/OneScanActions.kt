package bonus.coupon.actions

/**
 * The bonus overview's floating loyalty card button.
 */
data class OneScanActions(
    val onSolriNixClick: () -> Unit,
)
