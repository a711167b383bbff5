/*
 * Shows a list of products as item cards, followed by one trailing show-all card when hasShowAll
 * is true, and passes taps and cart quantity changes to a CategoryItemListener. Attaching to a
 * RecyclerView registers the shared CartQuantityObserver with the lifecycle found for its context
 * and measures a fixed title height. Holders created after that get this height and itemWidth
 * applied once, in their init. While a regular card's view is in the window, its quantity layout
 * is registered with the observer under the product id set by bindTo, and it is unregistered when
 * the view is detached.
 */
package com.mineto.digital.msco.core.search.category

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartQuantityObserver
import com.mineto.digital.msco.core.databinding.MscoLayoutCategoryItemBinding
import com.mineto.digital.msco.core.databinding.MscoLayoutCategoryShowAllItemsBinding
import com.mineto.digital.msco.core.support.extensions.loadProductImage
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayout
import com.mineto.digital.msco.core.views.quantity.QuantityButton
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.image.setMscoImages
import com.mineto.digital.msco.util.util.LifecycleProvider

class CategoryItemAdapter(
        private val categoryItemListener: CategoryItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until onAttachedToRecyclerView measures it; while it is null, new holders keep
     * the title height from their layout.
     */
    private var titleTextViewHeight: Int? = null
    /**
     * Null keeps the width from the inflated layout for both card types.
     */
    var itemWidth: Int? = null
    /**
     * One observer serves every regular holder and is added to and removed from the context's
     * lifecycle together with the RecyclerView attachment.
     */
    var quantityObserver = CartQuantityObserver()
    /**
     * When true, getItemCount adds one position after the products, which getItemViewType maps to
     * the show-all card.
     */
    var hasShowAll = true
    var allowAddingToCart: Boolean = true
        set(value) {
            field = value
            // A full refresh makes onBindViewHolder apply the new visibility to existing holders,
            // whose init only saw the value from when they were created.
            notifyDataSetChanged()
        }

    companion object {
        private const val REGULAR_ITEM = 1
        private const val SHOW_ALL_ITEM = 2
    }

    var categoryItems: List<UIProductWithQuantity> = listOf()
        set(value) {
            field = value
            // Every position is rebound; no diffing is done.
            notifyDataSetChanged()
        }

    // Measures a two-line title so every item reserves the same title height
    private fun calculateTitleTextViewHeight(context: Context) {
        // The text "a\na" forces exactly two lines, and the UNSPECIFIED specs below measure its
        // natural height with no width limit.
        TextView(context).apply {
            text = "a\na"
            TextViewCompat.setTextAppearance(this, R.style.SC_Category_Item)
            // Adds 4sp of extra line spacing with multiplier 1, so the measured height includes
            // the gap between the two lines.
            setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4f, context.resources.displayMetrics), 1f)
            measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            titleTextViewHeight = measuredHeight
        }
    }

    private fun getItem(position: Int): UIProductWithQuantity {
        return categoryItems[position]
    }

    override fun getItemCount(): Int {
        // For example, 5 products with hasShowAll give 6 positions, and an empty product list
        // still gives 1, which is the show-all card alone.
        return categoryItems.size.plus(if (hasShowAll) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 products, positions 0 to 4 are regular and position 5 is the show-all card.
        return if (position < categoryItems.size) REGULAR_ITEM else SHOW_ALL_ITEM
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If no lifecycle is found for the context, the observer is simply not registered.
        LifecycleProvider.lifecycleForContext(recyclerView.context)?.addObserver(quantityObserver)
        // The height is measured again on every attach, so holders created later use the latest
        // value.
        calculateTitleTextViewHeight(recyclerView.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == REGULAR_ITEM) {
            (holder as CategoryItemHolder).bindTo(getItem(position), categoryItemListener)
            // Applied on every bind, so a change to allowAddingToCart reaches recycled holders.
            holder.quantityButton?.view?.visibility = if (allowAddingToCart) View.VISIBLE else View.GONE
        } else
            (holder as ShowAllItemsHolder).bind(categoryItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == REGULAR_ITEM) {
            val binding = MscoLayoutCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Width and title height are read only when a holder is created, so later changes to
            // them reach only newly created holders.
            CategoryItemHolder(binding, allowAddingToCart, itemWidth, titleTextViewHeight)
        } else {
            val binding = MscoLayoutCategoryShowAllItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ShowAllItemsHolder(binding, itemWidth)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        LifecycleProvider.lifecycleForContext(recyclerView.context)?.removeObserver(quantityObserver)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is CategoryItemHolder) {
            // Uses the productId from the most recent bindTo, which runs before the view is
            // attached.
            quantityObserver.observeQuantity(holder.productId, holder.quantityButton!!)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is CategoryItemHolder && holder.quantityButton != null)
            quantityObserver.stopObservingQuantity(holder.quantityButton!!)
    }


    class CategoryItemHolder(private val binding: MscoLayoutCategoryItemBinding,
                             allowAddingToCart: Boolean,
                             itemWidth: Int?,
                             titleTextViewHeight: Int?) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays empty until bindTo runs and is then the key used for quantity observation.
         */
        var productId: String = ""

        init {
            binding.lciAgeRestrictionImg.setMscoImage(MscoImage.AGE_RESTRICTION_BADGE)

            itemWidth?.let {
                binding.root.apply {
                    layoutParams = layoutParams.apply { width = it }
                }
            }
            titleTextViewHeight?.let {
                binding.lciTitleTxt.apply {
                    layoutParams = layoutParams.apply { height = it }
                }
            }

            // Sets only the initial visibility; onBindViewHolder updates it later from the
            // adapter's current flag.
            binding.lciCartQuantityLyt.visibility = if (allowAddingToCart) View.VISIBLE else View.GONE
        }


        fun bindTo(item: UIProductWithQuantity, categoryItemListener: CategoryItemListener) {
            productId = item.productId

            binding.lciAgeRestrictionImg.visibility = if (item.ageRestricted) View.VISIBLE else View.GONE

            binding.lciProductImg.loadProductImage(item.mainImage?.thumbnail)

            binding.lciTitleTxt.text = item.productName

            // A missing price or base price is formatted as 0.0.
            binding.lciPriceTxt.text = PriceFormatter.formatPricesAndStyle(
                    item.price?.toDouble() ?: 0.0,
                    item.basePrice?.toDouble() ?: 0.0, false)

            binding.lciCartQuantityLyt.setup(item, false, null)
            binding.lciCartQuantityLyt.alwaysUseExpandedWidth = true

            // Replaced on each bind so that the callbacks capture the current item, not the item a
            // recycled holder showed before.
            binding.lciCartQuantityLyt.quantityButtonListener = (object : QuantityButton.QuantityButtonListener {
                override fun onDecreaseClick() {
                    categoryItemListener.onRemoveItemFromCart(item, binding.lciProductImg)
                }

                override fun onIncreaseClick() {
                    // Items with an addToCartAction take a separate path that passes no image or
                    // quantity views.
                    if (item.addToCartAction != null) {
                        categoryItemListener.onAddActionInputProductToCart(item)
                    } else
                        categoryItemListener.onAddItemToCart(item, binding.lciProductImg, null, binding.lciCartQuantityLyt)
                }
            })


            binding.root.setOnClickListener {
                categoryItemListener.onShowItemDetails(item)
            }
        }

        /**
         * Always returns the binding's layout even though the type allows null.
         */
        val quantityButton: CartQuantityLayout?
            get() = binding.lciCartQuantityLyt
    }

    class ShowAllItemsHolder(private val binding: MscoLayoutCategoryShowAllItemsBinding, itemWidth: Int?) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemWidth?.let {
                itemView.apply {
                    layoutParams = layoutParams.apply { width = it }
                }
            }
        }

        fun bind(categoryItemListener: CategoryItemListener) {
            // The chevron is set again on every bind.
            binding.seeAllTxt.setMscoImages(end = MscoImage.CHEVRON_COLORED)

            binding.root.setOnClickListener {
                categoryItemListener.onShowCategory()
            }
        }
    }

    /**
     * onShowCategory takes no argument, so the listener's owner must know which category this
     * adapter belongs to.
     */
    interface CategoryItemListener : CartItemListener {
        fun onShowCategory()
    }
}
