/*
 * Lists OpeningTime entries. Each row gets a new OpeningTimeView, and binding copies the item at
 * that position into it; OpeningTimeDiffCallback decides which rows change.
 */
package app.ui.openingtimes

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import de.mineto.app.data.selectedmarket.model.OpeningTime

class OpeningTimeAdapter(
) : ListAdapter<OpeningTime, OpeningTimeViewHolder>(OpeningTimeDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpeningTimeViewHolder =
        OpeningTimeViewHolder(
            OpeningTimeView(parent.context)
        )

    override fun onBindViewHolder(holder: OpeningTimeViewHolder, position: Int) =
        holder.bindData(getItem(position))

}
