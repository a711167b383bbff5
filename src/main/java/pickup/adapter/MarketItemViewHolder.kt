/*
 * Fills one market row with the name, the street and a zip-and-city line, and reports taps on the
 * whole row to the given callback. Holders are made through createViewHolder, which inflates the
 * layout against the parent without attaching it.
 */
package pickup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.StringResources
import app.ui.binding3.MarketItemBinding

class MarketItemViewHolder(private val binding: MarketItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: AdapterData.ItemData, onMarketSelected: (AdapterData.ItemData) -> Unit) {
        binding.nameText.text = item.market.companyName
        binding.streetText.text = item.market.streetWithHouseNumber
        // The zip code and city are formatted into one string resource, in that argument order.
        binding.addressText.text = binding.root.context.getString(StringResources.zip_code_city, item.market.zipCode, item.market.city)
        // The listener is replaced on each bind, so a recycled row reports its latest item.
        binding.root.setOnClickListener { invokeClick(onMarketSelected, item, it) }
    }

    private fun invokeClick(onMarketSelected: (AdapterData.ItemData) -> Unit, item: AdapterData.ItemData, view: View) {
        onMarketSelected(item)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): MarketItemViewHolder {
            val binding = MarketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketItemViewHolder(binding)
        }
    }
}
