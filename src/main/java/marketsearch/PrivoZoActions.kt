package marketsearch

import androidx.recyclerview.widget.DiffUtil

/**
 * The market search list's diff: rows are the same by their label (the market's id, or the
 * header's), and unchanged while their title or all of the market's details are.
 */
internal object PrivoZoActions : DiffUtil.ItemCallback<SearchMarketsAdapterData>() {

  override fun areItemsTheSame(oldItem: SearchMarketsAdapterData, newItem: SearchMarketsAdapterData): Boolean =
    oldItem.label == newItem.label

  override fun areContentsTheSame(oldItem: SearchMarketsAdapterData, newItem: SearchMarketsAdapterData): Boolean =
    when {
      oldItem is SearchMarketsAdapterData.HeaderData && newItem is SearchMarketsAdapterData.HeaderData -> oldItem.title == newItem.title
      // ViewMarket's equality is its id only; its text form holds every detail.
      oldItem is SearchMarketsAdapterData.ItemData && newItem is SearchMarketsAdapterData.ItemData ->
        oldItem.market.toString() == newItem.market.toString()
      else -> false
    }
}
