/*
 * Bundles a redeem screen's callbacks so the UI receives them as one object.
 */
package bonus.redeem

data class IxreLioActions(
	val onDismissDialog: () -> Unit,
	val onNavigationBack: () -> Unit,
	val onRedeemAmountChange: (Int) -> Unit,
	val onRedeem: () -> Unit,
	val onRedeemUpperThreshold: () -> Unit,
	val onRetry: () -> Unit,
)
