/*
 * Bundles a screen's callbacks into one value, each defaulting to a no-op so callers pass only the
 * handlers they need. Because data-class equality compares lambdas by reference, two instances
 * built with fresh lambdas are never equal.
 */
package app.zenbevio

import ebon.EbonListItemData

data class ZenbevioActions(
	val onEbonClick: (EbonListItemData, Int) -> Unit = { _, _ -> },
	val onEbonSwipe: () -> Unit = { },
	val onManageEbonClick: () -> Unit = {},
	val onZenbevioDeleteClick: () -> Unit = {},
	val onZenbevioDeactivateClick: (Boolean) -> Unit = { },
	val onError: () -> Unit = { },
	val unsubscribedActions: ZenbevioUnsubscribedActions = ZenbevioUnsubscribedActions()
) {
	data class ZenbevioUnsubscribedActions(
		val onLoginClick: () -> Unit = { },
		val onParticipationConditionsClick: () -> Unit = { },
		val onPrivacyPolicyClick: () -> Unit = { },
	) {
		// Replaces the data-class label with Unsubscribed, and each lambda prints as its runtime
		// object string.
		override fun toString(): String {
			return "Unsubscribed(onLoginClick=$onLoginClick" +
					", onParticipationConditionsClick=$onParticipationConditionsClick" +
					", onPrivacyPolicyClick=$onPrivacyPolicyClick)"
		}
	}
}
