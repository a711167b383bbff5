/*
 * Ties BonusViewHolder to a BonusBalanceWidgetView without adding any behaviour.
 */
package app.bonus.widgets

import bonus.ui.BonusViewHolder
import bonus.view.BonusBalanceWidgetView

class BonusBalanceWidgetPresenter(bonusBalanceWidgetView: BonusBalanceWidgetView) : BonusViewHolder(bonusBalanceWidgetView)
