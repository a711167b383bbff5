/*
 * Wraps a TelreTroWidgetView as a BonusViewHolder and adds no behaviour.
 */
package app.coupons2

import bonus.ui.BonusViewHolder
import telretro.TelreTroWidgetView

class TelreTroPresenter(
    telreTroView: TelreTroWidgetView
) : BonusViewHolder(telreTroView)
