/*
 * Holds the two-view item binding for ListItemAdapter2 rows, kept private to the holder.
 */
package app.facet

import androidx.recyclerview.widget.RecyclerView
import app.binding4.TwoViewItemBinding

class ListItemViewHolder2(
    private val binding: TwoViewItemBinding
) : RecyclerView.ViewHolder(binding.root) {

}
