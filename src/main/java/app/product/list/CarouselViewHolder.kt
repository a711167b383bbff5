/*
 * Binds a product row that can slide sideways to uncover a remove button, handing all view filling
 * to ShopProductItemViewBinder. It implements Collapsible: the shared collapse logic reads the
 * remove button width as slide distance, gets the scrollable container from getView, and calls
 * setState to swap the content background. The isExpanded flag is reset on every bind from the
 * item's loading flag.
 */
package app.product.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binder.ShopProductItemViewBinder
import resources.DrawableResources
import app.ui.binding.RemovableLoadingItemBinding
import ui.collapsible.Collapsible
import ui.collapsible.Collapsible.CollapseState

class CarouselViewHolder(
    private val binding: RemovableLoadingItemBinding
) : BaseViewHolder(binding.root), Collapsible {

    private var isExpanded = false
    private val container = binding.scrollableContainer

    private val context = itemView.context
    /**
     * Built on the first bind and then reused for every later bind of this holder.
     */
    private val helper by lazy { ShopProductItemViewBinder(context) }

    fun setExpanded(expanded: Boolean) {
        this.isExpanded = expanded
    }

    fun bind(
        item: ProductAdapterItem.ProductItem,
        clickActions: ShopProductAdapter.ClickActions,
    ) {
        // The holder's own collapse is passed as a callback, so the binder can collapse this row.
        helper.bind(binding, item.productCompound, item.isLoading, clickActions, ::collapse)
        // Runs after the binder: a loading item counts as expanded, and a finished item clears any
        // flag left from an earlier row.
        setExpanded(item.isLoading)
    }

    companion object {
        fun create(parent: ViewGroup): CarouselViewHolder {
            val binding = RemovableLoadingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CarouselViewHolder(binding)
        }
    }

    /**
     * This is the measured width, so it is 0 until the button has been laid out.
     */
    override fun getCollapsedOffset(): Int = binding.removeButton.width

    override fun getView(): View = container

    override fun isExpanded(): Boolean = isExpanded

    override fun setState(state: CollapseState) {
        val contentBinding = binding.contentBinding
        when (state) {
            CollapseState.EXPANDED -> contentBinding.root.setBackgroundResource(DrawableResources.bg_product_expanded)
            CollapseState.COLLAPSED -> contentBinding.root.setBackgroundResource(DrawableResources.bg_product_collapsed)
        }
    }
}
