/*
 * Turns a LoyaltyInfoState into display states for the three bottom rows, reading titles and
 * subtitles from Android string resources. map sends each sub-state to a when that picks one
 * create function per variant, and each variant gets a fixed activation state and type. No row
 * built here gets an onClickAction.
 */
package app.loyalty.bottominfo

import android.content.res.Resources
import app.loyalty.R
import app.loyalty.state.LoyaltyActivationState.ACTIVE
import app.loyalty.state.LoyaltyActivationState.DEACTIVATED
import app.loyalty.state.LoyaltyActivationState.PENDING
import app.loyalty.state.LoyaltyInfoState
import app.loyalty.state.LoyaltyInfoType.BONUS
import app.loyalty.state.LoyaltyInfoType.EBON
import app.loyalty.state.LoyaltyInfoType.LOYALTY_POINTS

/**
 * Holds one Resources instance, and strings are looked up again on every map call.
 */
class BottomLoyaltyInfoStatesMapper(private val res: Resources) {

    /**
     * Each of the three sub-states is mapped on its own, so one deactivated row does not affect
     * the others.
     */
    fun map(state: LoyaltyInfoState): BottomLoyaltyInfoStates = BottomLoyaltyInfoStates(
            bonusState = state.bonusState.bonusStateOf(),
            ebonState = state.ebonState.ebonStateOf(),
            loyaltyPointsState = state.loyaltyPointsState.loyaltyPointsStateOf())

    /**
     * This when is an expression with no else, so it must cover every subtype, and a new bonus
     * variant fails to compile until it gets a branch.
     */
    private fun LoyaltyInfoState.BonusState.bonusStateOf(): BottomLoyaltyInfoState = when (this) {
        is LoyaltyInfoState.BonusStateActive -> createBonusState(res)
        is LoyaltyInfoState.BonusStateDeactivated -> createDeactivatedBonusState(res)
    }

    private fun LoyaltyInfoState.EbonState.ebonStateOf(): BottomLoyaltyInfoState = when (this) {
        is LoyaltyInfoState.EbonStateActive -> createEbonState(res)
        is LoyaltyInfoState.EbonStateDeactivated -> createDeactivatedEbonState(res)

    }

    /**
     * A campaign not yet started becomes PENDING, not collecting becomes DEACTIVATED, and the
     * active variant becomes ACTIVE.
     */
    private fun LoyaltyInfoState.LoyaltyPointsState.loyaltyPointsStateOf(): BottomLoyaltyInfoState = when (this) {
        is LoyaltyInfoState.LoyaltyPointsStateNoCampaignStarted -> createPendingLoyaltyPointsState(resources = res)
        is LoyaltyInfoState.LoyaltyPointsStateNotCollecting -> createDeactivatedLoyaltyPointsState(resources = res)
        is LoyaltyInfoState.LoyaltyPointsStateActive -> createLoyaltyPointsState(resources = res)
    }

    /**
     * Active rows carry a title only, and their subtitle stays null.
     */
    private fun createEbonState(resources: Resources): BottomLoyaltyInfoState = BottomLoyaltyInfoState(
            title = resources.getString(R.string.loyalty_ebon_title),
            loyaltyActivationState = ACTIVE,
            loyaltyInfoType = EBON
    )

    private fun createDeactivatedEbonState(resources: Resources): BottomLoyaltyInfoState = BottomLoyaltyInfoState(
            title = resources.getString(R.string.loyalty_ebon_title),
            subtitle = resources.getString(R.string.loyalty_deactivated_subtitle),
            loyaltyActivationState = DEACTIVATED,
            loyaltyInfoType = EBON
    )

    private fun createLoyaltyPointsState(resources: Resources): BottomLoyaltyInfoState = BottomLoyaltyInfoState(
            title = resources.getString(R.string.loyalty_points_title),
            loyaltyActivationState = ACTIVE,
            loyaltyInfoType = LOYALTY_POINTS
    )

    /**
     * The pending row has only the pending subtitle, so its title stays null.
     */
    private fun createPendingLoyaltyPointsState(resources: Resources): BottomLoyaltyInfoState = BottomLoyaltyInfoState(
            subtitle = resources.getString(R.string.loyalty_points_pending_subtitle),
            loyaltyActivationState = PENDING,
            loyaltyInfoType = LOYALTY_POINTS
    )

    /**
     * Shares the generic deactivated subtitle with the ebon row, while the bonus row uses its own
     * deactivated text.
     */
    private fun createDeactivatedLoyaltyPointsState(resources: Resources): BottomLoyaltyInfoState = BottomLoyaltyInfoState(
            title = resources.getString(R.string.loyalty_points_title),
            subtitle = resources.getString(R.string.loyalty_deactivated_subtitle),
            loyaltyActivationState = DEACTIVATED,
            loyaltyInfoType = LOYALTY_POINTS
    )


    private fun createBonusState(resources: Resources): BottomLoyaltyInfoState = BottomLoyaltyInfoState(
            title = resources.getString(R.string.loyalty_bonus_title),
            loyaltyActivationState = ACTIVE,
            loyaltyInfoType = BONUS
    )

    /**
     * Uses a bonus-specific deactivated subtitle instead of the shared one.
     */
    private fun createDeactivatedBonusState(resources: Resources): BottomLoyaltyInfoState = BottomLoyaltyInfoState(
            title = resources.getString(R.string.loyalty_bonus_title),
            subtitle = resources.getString(R.string.loyalty_bonus_deactivated_subtitle),
            loyaltyActivationState = DEACTIVATED,
            loyaltyInfoType = BONUS
    )
}
