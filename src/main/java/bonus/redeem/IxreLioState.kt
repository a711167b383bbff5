/*
 * Screen state for redeeming: loading, a full-screen error, or content with balance, thresholds,
 * chosen amount and an optional inline hint or dialog.
 */
package bonus.redeem

sealed interface IxreLioState {
	data object Loading : IxreLioState

	data object Error : IxreLioState

	data class Content(
		val balance: Int,
		val lowerActivationThreshold: Int,
		val upperActivationThreshold: Int,
		val redeemAmount: Int,
		val redeemInProgress: Boolean,
		val errorHint: ErrorHint?,
		val errorDialog: ErrorDialog?,
	) : IxreLioState {

		/**
		 * Inline hint about the chosen amount; a null errorHint means no hint.
		 */
		sealed interface ErrorHint {
			data object UnderLowerThreshold : ErrorHint
			data object OverUpperThreshold : ErrorHint
			data object NotEnoughBalance : ErrorHint
		}

		/**
		 * Dialog variants carry ready-made text rather than numbers, so formatting happens before
		 * this state is built.
		 */
		sealed interface ErrorDialog {
			data object GeneralError : ErrorDialog
			data class InsufficientBalance(
				val currentBalanceText: String,
				val neededBalanceText: String,
			) : ErrorDialog

			data class BalanceChanged(
				val remainingBalanceText: String,
			) : ErrorDialog
		}

	}
}
