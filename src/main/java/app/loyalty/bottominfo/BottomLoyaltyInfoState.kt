/*
 * Holds what one bottom loyalty row shows: optional texts, its activation state and type, and an
 * optional click handler.
 */
package app.loyalty.bottominfo

import app.loyalty.state.LoyaltyActivationState
import app.loyalty.state.LoyaltyInfoType

data class BottomLoyaltyInfoState(val title: String? = null,
                                  val subtitle: String? = null,
                                  val loyaltyActivationState: LoyaltyActivationState,
                                  val loyaltyInfoType: LoyaltyInfoType,
                                  val onClickAction: (() -> Unit)? = null)
