/*
 * Shows a product's tags in a ListAdapter. Title tags get a text row and every other tag gets an
 * icon row. The view type values are the layout IDs themselves, so onCreateViewHolder inflates
 * viewType directly and then picks the holder class from it. ProductDiffCallback decides which
 * rows change. The holders are inner classes, so icon rows read the adapter's onItemClick when a
 * click happens.
 */
package app.product.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.filters.ProductTag
import resources.DrawableResources
import app.resources.ids.LayoutIds
import resources.StringResources
import app.ui.binding.ImageOverlayBinding
import app.ui.binding.TitleItemBinding

/**
 * The adapter handling the list items.
 */
internal class ProductAdapter : ListAdapter<ProductTag, ProductAdapter.BaseProductViewHolder>(ProductDiffCallback()) {

    /**
     * The lambda for item clicks.
     */
    var onItemClick: (ProductTag) -> Unit = {}

    /**
     * position indexes the list last submitted. Only Title maps to the title layout, and every
     * other tag maps to the icon layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is ProductTag.Title -> TITLE_VIEW_TYPE
            else -> ICON_VIEW_TYPE
        }
    }

    /**
     * Create an item view based on the type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseProductViewHolder {
        // viewType is used directly as the layout resource to inflate.
        val view = inflateItemView(parent, viewType)
        return when (viewType) {
            TITLE_VIEW_TYPE -> TitleViewHolder(view)
            ICON_VIEW_TYPE -> IconViewHolder(view)
            else -> throw IllegalArgumentException("ViewType $viewType cannot be build into a ViewHolder, please implement it for the new View")
        }
    }

    /**
     * The base type dispatches to the holder's own bind, and each holder checks the tag type
     * itself.
     */
    override fun onBindViewHolder(
        holder: BaseProductViewHolder,
        position: Int,
    ) = holder.bind(currentList[position])

    private fun inflateItemView(
        group: ViewGroup,
        @LayoutRes layout: Int,
    ) = LayoutInflater.from(group.context)
        .inflate(layout, group, false)

    /**
     * Special implementation for the viewHolder of a [ProductTag.Title].
     */
    inner class TitleViewHolder(
        view: View,
    ) : BaseProductViewHolder(view) {

        private val binding = TitleItemBinding.bind(view)

        override fun bind(tag: ProductTag) {
            // Any tag that is not a Title leaves the existing text unchanged.
            if (tag is ProductTag.Title) {
                // tag.count is formatted into the number_of_products string; a count of 3, for
                // example, fills that format with 3.
                val title = context.getString(StringResources.number_of_products, tag.count)
                binding.titleText.text = title
            }
        }
    }

    /**
     * Special implementation for the viewHolder of an icon item.
     */
    inner class IconViewHolder(
        view: View,
    ) : BaseProductViewHolder(view) {

        private val binding = ImageOverlayBinding.bind(view)

        override fun bind(tag: ProductTag) {
            // Five tags map to an icon, and any other tag yields null.
            val iconRes = when (tag) {
                ProductTag.Placeholder -> DrawableResources.ic_tag_placeholder
                ProductTag.Alternative -> DrawableResources.ic_tag_alternative
                ProductTag.Biocide -> DrawableResources.ic_tag_biozid
                ProductTag.Sale -> DrawableResources.ic_tag_sale
                ProductTag.Organic -> DrawableResources.ic_tag_eco
                else -> null
            }
            // When iconRes is null, the image view is left as it was from the previous bind.
            iconRes?.let { iconId ->
                binding.imageView.setImageResource(iconId)
            }
            // The listener is replaced on every bind and reads onItemClick only when clicked, so
            // reassigning onItemClick later still takes effect.
            binding.root.setOnClickListener {
                onItemClick.invoke(tag)
            }
        }
    }

    /**
     * Base implementation for the ViewHolder.
     */
    abstract inner class BaseProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Cached once per holder from its item view.
         */
        protected val context: Context = itemView.context

        /**
         * Bind the item to the view.
         */
        abstract fun bind(tag: ProductTag)
    }

    companion object {
        /**
         * Layout IDs serve as view types because they are distinct per layout and can be inflated
         * directly.
         */
        private val TITLE_VIEW_TYPE = LayoutIds.item_product_tag_title
        private val ICON_VIEW_TYPE = LayoutIds.item_product_tag_icon
    }
}
