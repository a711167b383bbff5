/*
 * List adapter that puts a header at position 0 and a map row at every later position, with one
 * selection callback shared by all map rows.
 */
package pickup.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding3.HeaderBinding
import app.ui.binding3.MarketMapBinding

class PickupMarketsAdapter : ListAdapter<AdapterData, BaseViewHolder>(AdapterDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) HeaderViewHolder(HeaderBinding.inflate(inflater, parent, false))
        else MarketMapViewHolder(MarketMapBinding.inflate(inflater, parent, false))
    }

    // The first position always holds the header
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0
        else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Each holder type gets its row model by a cast, so position 0 must hold HeaderData and the
     * rest ItemData, or the cast throws.
     */
    fun bindItem(viewHolder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        when (viewHolder) {
            is HeaderViewHolder -> viewHolder.bindTitle((item as AdapterData.HeaderData).title)
            is MarketMapViewHolder -> viewHolder.bind(item as AdapterData.ItemData, onMarketSelected)
        }
    }

    /**
     * Must be set before any map row binds, since bindItem reads it.
     */
    lateinit var onMarketSelected: (AdapterData.ItemData) -> Unit
}
