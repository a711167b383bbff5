/*
 * Base RecyclerView holder for tile views; release() lets the tile run its onExit().
 */
package bonus.ui

import androidx.recyclerview.widget.RecyclerView
import app.mission.view.BaseTileView

abstract class BonusViewHolder(val view: BaseTileView) : RecyclerView.ViewHolder(view) {
    fun release() {
        view.onExit()
    }
}
