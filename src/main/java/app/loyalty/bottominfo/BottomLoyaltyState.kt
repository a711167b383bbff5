/*
 * Models the bottom loyalty area as either Loading or Content, which carries the code, its
 * provider list, the points id and the row states.
 */
package app.loyalty.bottominfo

import app.loyalty.state.LoyaltyProvider

sealed class BottomLoyaltyState {

    data class Content(val aztecCode: String?,
                       val loyaltyTypes: List<LoyaltyProvider>,
                       val loyaltyPointsId: String?,
                       val bottomLoyaltyInfoStates: BottomLoyaltyInfoStates,
                       val showBonusBackground: Boolean) : BottomLoyaltyState()

    data object Loading : BottomLoyaltyState()

}
