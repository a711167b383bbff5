/*
 * Holds one snapshot of a customer's loyalty status as five independent sealed sub-states: bonus,
 * ebon, loyalty points, employee card and reweId. Each sub-state's cases are nested data objects
 * or data classes, so consumers can match them exhaustively with when, and whole snapshots compare
 * by value. The toString overrides print short labels without the type prefix, so BonusStateActive
 * and EbonStateActive both print as Active.
 */
package app.loyalty.state

import entry.EntryKind as LoyaltyInfoRegistrationType

data class LoyaltyInfoState(
	val bonusState: BonusState,
	val ebonState: EbonState,
	val loyaltyPointsState: LoyaltyPointsState,
	val employeeCardState: EmployeeCardState,
	val reweIdState: ReweIdState
) {

	data object BonusStateActive : BonusState() {
		override fun toString() = "Active"
	}

	data object BonusStateDeactivated : BonusState() {
		override fun toString() = "Deactivated"
	}

	sealed class BonusState

	data object EbonStateActive : EbonState() {
		override fun toString() = "Active"
	}

	data object EbonStateDeactivated : EbonState() {
		override fun toString() = "Deactivated"
	}

	sealed class EbonState

	/**
	 * The card code is printed in full in toString output.
	 */
	data class EmployeeCardStateActive(val cardCode: String) : EmployeeCardState() {
		override fun toString() = "Active(cardCode=$cardCode)"
	}

	data object EmployeeCardStateUnavailable : EmployeeCardState() {
		override fun toString() = "Unavailable"
	}

	sealed class EmployeeCardState

	data class LoyaltyPointsStateActive(
		val loyaltyPointsId: String,
		val points: Int,
		val isEnabled: Boolean
	) : LoyaltyPointsState() {
		override fun toString() =
			"Active(loyaltyPointsId=$loyaltyPointsId, points=$points, isEnabled=$isEnabled)"
	}

	data object LoyaltyPointsStateNoCampaignStarted : LoyaltyPointsState() {
		override fun toString() = "NoCampaignStarted"
	}

	data object LoyaltyPointsStateNotCollecting : LoyaltyPointsState() {
		override fun toString() = "NotCollecting"
	}

	sealed class LoyaltyPointsState

	/**
	 * The registrations are entry.EntryKind values, imported under the alias
	 * LoyaltyInfoRegistrationType.
	 */
	data class ReweIdStateActive(
		val reweId: String,
		val registrations: List<LoyaltyInfoRegistrationType>
	) : ReweIdState() {
		override fun toString() = "Active(reweId=$reweId, registrations=$registrations)"
	}

	data object ReweIdStateUnbound : ReweIdState() {
		override fun toString() = "Unbound"
	}

	sealed class ReweIdState
}
