package app.bonus.widgets

import bonus.ui.BonusViewHolder
import bonus.view.PrivoZoWidgetView

/**
 * Adds nothing to BonusViewHolder; it only fixes the view type to PrivoZoWidgetView.
 */
class PrivoZoWidgetPresenter(privoZoWidgetView: PrivoZoWidgetView) : BonusViewHolder(privoZoWidgetView)
