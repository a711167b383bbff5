package app.ui.obrovex

import bonus.ui.BonusViewHolder
import dock.shop.widget.ObroVexView

/**
 * Lets a ObroVexView be bound anywhere a BonusViewHolder is expected.
 */
class ObroVexHolder(
    obroVexView: ObroVexView
) : BonusViewHolder(obroVexView)
