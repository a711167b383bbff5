/*
 * Turns a list of header and market entries into RecyclerView rows. Position 0 always gets view
 * type 0 and a title holder, and every other position gets type 1 and a market holder with a map.
 * onBindViewHolder casts the item to match the holder, so the submitted list must have HeaderData
 * first and ItemData everywhere else, or the cast fails.
 */
package marketsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding3.MapDetailBinding
import app.binding3.TextOnlyBinding
import marketsearch.view.ViewMarket

internal class SearchMarketsAdapter :
  ListAdapter<SearchMarketsAdapterData, SearchViewHolder>(PrivoZoActions) {
  /**
   * Read only when a market holder is created, so holders that already exist keep the value they
   * were built with.
   */
  var loading = false

  /**
   * Must be set before the first market row binds, or reading this lateinit throws.
   */
  lateinit var onMarketSelected: (ViewMarket) -> Unit

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): SearchViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val viewHolder: SearchViewHolder

    if (viewType == 0) {
      val binding = TextOnlyBinding.inflate(
        inflater,
        parent,
        false
      )
      viewHolder = HeaderViewHolder(binding)
    } else {
      val binding = MapDetailBinding.inflate(
        inflater,
        parent,
        false
      )
      viewHolder = MarketViewHolder(binding, loading)
    }

    return viewHolder
  }

  override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

  override fun onBindViewHolder(
    viewHolder: SearchViewHolder,
    position: Int
  ) {
    val item = getItem(position)

    when (viewHolder) {
      is HeaderViewHolder -> viewHolder.bindTitle((item as SearchMarketsAdapterData.HeaderData).title)
      is MarketViewHolder -> viewHolder.bindMarket(
        market = (item as SearchMarketsAdapterData.ItemData).market,
        onMarketSelected = onMarketSelected
      )
    }
  }

  private companion object
}
