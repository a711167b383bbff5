/*
 * Groups the three bottom loyalty rows: bonus, ebon and loyalty points.
 */
package app.loyalty.bottominfo

data class BottomLoyaltyInfoStates(val bonusState: BottomLoyaltyInfoState,
                                   val ebonState: BottomLoyaltyInfoState,
                                   val loyaltyPointsState: BottomLoyaltyInfoState)
