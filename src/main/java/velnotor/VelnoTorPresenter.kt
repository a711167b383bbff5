/*
 * Reuses BonusViewHolder for a VelnoTorView and adds no behavior of its own.
 */
package velnotor

import de.mineto.app.dock.widgets.market.view.VelnoTorView
import bonus.ui.BonusViewHolder

class VelnoTorPresenter(velnoTorView: VelnoTorView) : BonusViewHolder(velnoTorView)
