/*
 * Presenter that only hands its widget view to the BonusViewHolder constructor and adds no
 * members.
 */
package app.loyalty.widget

import alnoro.LoyaltyAndTalvoRixWidgetView
import bonus.ui.BonusViewHolder

internal class LoyaltyAndTalvoRixWidgetPresenter(loyaltyAndTalvoRixWidgetView: LoyaltyAndTalvoRixWidgetView) : BonusViewHolder(loyaltyAndTalvoRixWidgetView)
