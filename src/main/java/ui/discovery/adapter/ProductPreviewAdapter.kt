/*
 * Shows product previews and one "additional items" entry type in a RecyclerView, using two view
 * types. getItemViewType maps each item's subtype to a constant, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder casts the item back by holder type and wires taps to the
 * two callbacks. List changes are diffed with ProductPreviewDiffCallback.
 */
package ui.discovery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding4.ImageItemBinding
import app.binding4.TextItemBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import shop.search.SearchResultItem as ProductPreviewItemData
import strings.BadgeStrings

class ProductPreviewAdapter(
    private val onProductClick: (ProductPreviewItemData.ProductPreview) -> Unit,
    private val onAdditionalItemsClick: () -> Unit
) : ListAdapter<ProductPreviewItemData, ProductPreviewViewHolder>(ProductPreviewDiffCallback) {

    /**
     * The when has no else branch, so each item subtype needs its own case here.
     */
    override fun getItemViewType(position: Int): Int = when (currentList[position]) {
        is ProductPreviewItemData.ProductPreview -> VIEW_TYPE_PRODUCT
        is ProductPreviewItemData.AdditionalItemCount -> VIEW_TYPE_ADDITIONAL_ITEMS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductPreviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // A view type other than the two constants throws IllegalAccessError.
        return when (viewType) {
            VIEW_TYPE_ADDITIONAL_ITEMS -> ProductPreviewViewHolder.AdditionalItemsViewHolder(
                TextItemBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_PRODUCT -> ProductPreviewViewHolder.ProductViewHolder(
                ImageItemBinding.inflate(inflater, parent, false)
            )

            else -> throw IllegalAccessError()
        }
    }

    override fun onBindViewHolder(holder: ProductPreviewViewHolder, position: Int) {
        when (holder) {
            is ProductPreviewViewHolder.AdditionalItemsViewHolder -> {
                // The cast depends on getItemViewType having chosen this holder type for the same
                // position.
                val itemCount = (currentList[position] as ProductPreviewItemData.AdditionalItemCount).count
                // The count is the format argument of the additionalItemsCount string.
                holder.binding.text.setText(holder.binding.root.context.getString(BadgeStrings.additionalItemsCount, itemCount))
                // Listeners are set again on every bind, so a recycled holder never keeps an
                // earlier item's action.
                holder.binding.text.setOnClickListener { onAdditionalItemsClick() }
            }

            is ProductPreviewViewHolder.ProductViewHolder -> {
                val product = currentList[position] as ProductPreviewItemData.ProductPreview

                holder.binding.smartImage.imageUrl = product.imageUrl

                if (product.discount != null) {
                    holder.binding.image.setVisibilityState(ClickModeDefault)
                } else {
                    holder.binding.image.setVisibilityState(ClickModeDebounce)
                }

                // The listener captures this bind's product, so a tap reports the item shown now.
                holder.binding.root.setOnClickListener {
                    onProductClick(product)
                }
            }
        }
    }

    private companion object {
        /**
         * The values only need to differ; getItemViewType and onCreateViewHolder must use the same
         * constants.
         */
        const val VIEW_TYPE_ADDITIONAL_ITEMS = 0

        const val VIEW_TYPE_PRODUCT = 1
    }
}
