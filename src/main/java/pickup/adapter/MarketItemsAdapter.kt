/*
 * List adapter with a placeholder row at position 0 and market rows after it; only market rows are
 * bound, and they use onMarketSelected.
 */
package pickup.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class MarketItemsAdapter : ListAdapter<AdapterData, RecyclerView.ViewHolder>(AdapterDiffCallback) {

    // The first position always holds the placeholder
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0
        else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Items after position 0 must be ItemData, or the cast throws.
        val item = getItem(position)
        when (viewHolder) {
            is MarketItemViewHolder -> viewHolder.bind(item as AdapterData.ItemData, onMarketSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) PlaceholderViewHolder.createViewHolder(parent)
        else MarketItemViewHolder.createViewHolder(parent)

    /**
     * Must be set before the first market row binds, since bind reads it.
     */
    lateinit var onMarketSelected: (AdapterData.ItemData) -> Unit
}
