/*
 * Combines an optional Aztec code and optional loyalty info into the bottom loyalty state.
 */
package app.loyalty.bottominfo

import app.loyalty.aztec.AztecCode
import app.loyalty.state.LoyaltyInfoState
import app.loyalty.state.LoyaltyProvider

class LoyaltyBottomStateMapper(private val loyaltyInfoStateMapper: BottomLoyaltyInfoStatesMapper) {

    fun map(aztecCode: AztecCode?, loyaltyInfoState: LoyaltyInfoState?): BottomLoyaltyState {
        val bottomLoyaltyInfoStates = loyaltyInfoState?.let { loyaltyInfoStateMapper.map(it) }
        // This is false when loyaltyInfoState is null, and also for any bonus state that is not
        // BonusStateActive.
        val showBonusBackground = loyaltyInfoState?.bonusState == LoyaltyInfoState.BonusStateActive

        // Loading is returned only when loyalty info is missing. A null aztecCode still yields
        // Content, with a null code and id and no provider. REWE_GROUP is listed only when
        // secondPart exists.
        return if (bottomLoyaltyInfoStates != null)
            BottomLoyaltyState.Content(
                aztecCode = aztecCode?.aztecCode,
                loyaltyTypes = listOfNotNull(if (aztecCode?.secondPart != null) LoyaltyProvider.REWE_GROUP else null),
                loyaltyPointsId = aztecCode?.firstPart,
                bottomLoyaltyInfoStates = bottomLoyaltyInfoStates,
                showBonusBackground = showBonusBackground
            )
        else BottomLoyaltyState.Loading

    }
}
