/*
 * Binding writes the entry's days into the title text and its hours into the value text of its
 * OpeningTimeView.
 */
package app.ui.openingtimes

import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.data.selectedmarket.model.OpeningTime

class OpeningTimeViewHolder(private val openingTimeView: OpeningTimeView): RecyclerView.ViewHolder(openingTimeView) {
    fun bindData(data: OpeningTime){
        with(openingTimeView) {
            days.text = data.days
            hours.text = data.hours
        }
    }
}
