package app.ui.openingtimes

import androidx.recyclerview.widget.DiffUtil
import de.mineto.app.data.selectedmarket.model.OpeningTime

/** Opening times have no id: a row is the same item when its days and hours are. */
object OpeningTimeDiffCallback : DiffUtil.ItemCallback<OpeningTime>() {
    override fun areItemsTheSame(oldItem: OpeningTime, newItem: OpeningTime): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: OpeningTime, newItem: OpeningTime): Boolean = oldItem == newItem
}
