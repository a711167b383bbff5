/*
 * Ties BonusViewHolder to a BonusTeaserWidgetView without adding any behaviour.
 */
package app.bonus.widgets

import bonus.ui.BonusViewHolder
import bonus.view.BonusTeaserWidgetView

class BonusTeaserWidgetPresenter(bonusTeaserWidgetView: BonusTeaserWidgetView) : BonusViewHolder(bonusTeaserWidgetView)
