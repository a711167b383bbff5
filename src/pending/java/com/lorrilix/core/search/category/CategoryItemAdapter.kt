/*
 * Shows a list of products, optionally followed by one trailing "show all" cell, and forwards
 * every click to a CategoryItemListener. Assigning categoryItems or allowAddingToCart rebinds the
 * whole list. When the adapter is attached to a RecyclerView, it registers its
 * CartQuantityObserver with the context's lifecycle and measures a shared title height. Product
 * holders created after that apply the height, along with the optional itemWidth. Each product
 * holder's quantity button is subscribed to the observer while its view is in the window and
 * unsubscribed when it leaves.
 */
package com.lorrilix.core.search.category

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorrilix.core.cart.CartQuantityObserver
import com.lorrilix.core.networking.product.AddToCartActionType
import com.lorrilix.core.support.extensions.loadProductImage
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.core.views.quantity.CartQuantityLayout
import com.lorrilix.core.views.quantity.QuantityButton
import com.lorrilix.util.util.LifecycleProvider

import res.IdRes
import res.LayoutRes
import res.StyleIds

class CategoryItemAdapter(
    private val categoryItemListener: CategoryItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until onAttachedToRecyclerView measures it, so holders created before that keep
     * the layout's own title height.
     */
    private var titleTextViewHeight: Int? = null
    /**
     * Shared by every product holder; it is added to and removed from the lifecycle in the attach
     * and detach callbacks below.
     */
    var quantityObserver = CartQuantityObserver()

    /**
     * Read only when a holder is created, so changing it later does not resize holders that
     * already exist.
     */
    var itemWidth: Int? = null

    /**
     * Adds one extra position after the products; changing it does not refresh the list by itself.
     */
    var hasShowAll: Boolean = true

    /**
     * The button visibility is applied in the CategoryItemHolder init block and again on every bind.
     */
    var allowAddingToCart: Boolean = true
        set(value) {
            field = value
            // Rebinding is needed because a holder reads the flag in its init block only once,
            // when it is created.
            notifyDataSetChanged()
        }

    var categoryItems = listOf<UIProductWithQuantity>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The view type comes from getItemViewType, and any type other than REGULAR_ITEM gets a
     * show-all holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        REGULAR_ITEM -> {
            CategoryItemHolder(parent, allowAddingToCart, itemWidth, titleTextViewHeight)
        }
        else -> {
            ShowAllItemsHolder(parent, itemWidth)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            REGULAR_ITEM -> {
                (holder as CategoryItemHolder).bindTo(getItem(position), categoryItemListener)
                // Applied again here because a recycled holder still shows the flag value it had
                // when it was created.
                holder.itemView.findViewById<QuantityButton>(IdRes.lciCartQuantityLyt).visibility = if (allowAddingToCart) View.VISIBLE else View.GONE
            }
            else -> (holder as ShowAllItemsHolder).bind(categoryItemListener)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If no lifecycle is found for the context, the observer is not registered and quantity
        // updates are not driven by a lifecycle.
        LifecycleProvider.lifecycleForContext(recyclerView.context)?.addObserver(quantityObserver)
        // This runs on attach, so the height exists before holders are created and passed
        // titleTextViewHeight.
        calculateTitleTextViewHeight(recyclerView.context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        LifecycleProvider.lifecycleForContext(recyclerView.context)?.removeObserver(quantityObserver)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as? CategoryItemAdapter.CategoryItemHolder)?.let {
            // This relies on bindTo having already set productId for this holder; otherwise the
            // empty default id is observed.
            quantityObserver.observeQuantity(it.productId, it.quantityButton)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        (holder as? CategoryItemAdapter.CategoryItemHolder)?.let {
            it.quantityButton?.let { quantityButton ->
                quantityObserver.stopObservingQuantity(quantityButton)
            }
        }
    }

    // Measures a two-line title so that every item reserves the same title height
    private fun calculateTitleTextViewHeight(context: Context) {
        // Two lines of text plus 4sp of extra line spacing are measured without a width limit. For
        // example, at 2 px per sp this adds 8 px between the lines, and measuredHeight is the
        // height in pixels.
        val textView = TextView(context)
        textView.text = "a\na"
        TextViewCompat.setTextAppearance(textView, StyleIds.categoryItemTitleTextAppearance)

        textView.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                4f,
                context.resources.displayMetrics
            ),
            1f
        )

        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        titleTextViewHeight = textView.measuredHeight
    }

    /**
     * Only valid for positions below the product count; the show-all position is routed to
     * ShowAllItemsHolder and never reaches this call.
     */
    private fun getItem(position: Int) = categoryItems[position]

    /**
     * For example, 5 products with hasShowAll gives 6 positions, and position 5 is the show-all
     * cell.
     */
    override fun getItemCount() = categoryItems.count() + if (hasShowAll) 1 else 0

    override fun getItemViewType(position: Int) = when {
        // A position at or past the product count only occurs when hasShowAll adds the extra slot.
        position < categoryItems.count() -> REGULAR_ITEM
        else -> SHOW_ALL_ITEM
    }

    class CategoryItemHolder(parent: ViewGroup, allowAddingToCart: Boolean, itemWidth: Int?, titleTextViewHeight: Int?) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.layoutCategoryItem, parent, false)) {

        /**
         * Stays empty until bindTo runs, and is replaced on every rebind of a recycled holder.
         */
        var productId: String = ""

        init {
            if (itemWidth != null) {
                // Overrides the width from the inflated layout params; when itemWidth is null, the
                // layout's own width stays.
                itemView.layoutParams = itemView.layoutParams.apply {
                    width = itemWidth
                }
            }

            if (titleTextViewHeight != null) {
                // A fixed height makes one-line and two-line titles take the same space across
                // items.
                val titleTextView = itemView.findViewById<AppCompatTextView>(IdRes.lciTitleTxt)
                val titleTextViewLayoutParams = titleTextView.layoutParams.apply {
                    height = titleTextViewHeight
                }

                itemView.findViewById<AppCompatTextView>(IdRes.lciTitleTxt).layoutParams = titleTextViewLayoutParams
            }

            itemView.findViewById<QuantityButton>(IdRes.lciCartQuantityLyt).visibility = if (allowAddingToCart) View.VISIBLE else View.GONE
        }

        fun bindTo(item: UIProductWithQuantity, categoryItemListener: CategoryItemListener) {
            productId = item.productId

            itemView.findViewById<AppCompatImageView>(IdRes.lciProductImg).loadProductImage(item.mainImage?.thumbnail)
            itemView.findViewById<AppCompatTextView>(IdRes.lciTitleTxt).text = item.productName

            // A missing price or base price is formatted as 0.0.
            itemView.findViewById<AppCompatTextView>(IdRes.lciPriceTxt).text = CurrencyFormatter.formatPrices(item.price ?: 0.0, item.basePrice ?: 0.0)

            itemView.findViewById<QuantityButton>(IdRes.lciCartQuantityLyt).setup(item, false)
            itemView.findViewById<QuantityButton>(IdRes.lciCartQuantityLyt).setAlwaysUseExpandedWidth(true)
            // The listener is replaced on every bind, so clicks always refer to the item currently
            // bound to this holder.
            itemView.findViewById<QuantityButton>(IdRes.lciCartQuantityLyt).setQuantityButtonListener(object : QuantityButton.QuantityButtonListener {
                override fun onIncreaseClick() {
                    // Weight-input products go to onAddWeightItemToCart without views. All other
                    // products pass the image and quantity views, with null for the age
                    // verification badge view.
                    when (item.addToCartAction) {
                        AddToCartActionType.WEIGHT_INPUT -> categoryItemListener.onAddWeightItemToCart(item)
                        else -> categoryItemListener.onAddItemToCart(item, itemView.findViewById<AppCompatImageView>(IdRes.lciProductImg), null, itemView.findViewById<QuantityButton>(IdRes.lciCartQuantityLyt))
                    }
                }

                override fun onDecreaseClick() {
                    categoryItemListener.onRemoveItemFromCart(item, itemView.findViewById<AppCompatImageView>(IdRes.lciProductImg))
                }
            })

            itemView.setOnClickListener { categoryItemListener.onShowItemDetails(item) }
        }

        /**
         * Looked up on each access rather than cached, and exposed as CartQuantityLayout for the
         * quantity observer.
         */
        val quantityButton: CartQuantityLayout get() = itemView.findViewById<QuantityButton>(IdRes.lciCartQuantityLyt)
    }

    class ShowAllItemsHolder(parent: ViewGroup, itemWidth: Int?) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.layoutCategoryShowAllItem, parent, false)) {

        init {
            if (itemWidth != null) {
                itemView.layoutParams = itemView.layoutParams.apply {
                    width = itemWidth
                }
            }
        }

        fun bind(categoryItemListener: CategoryItemListener) {
            itemView.setOnClickListener { categoryItemListener.onShowCategory() }
        }
    }

    companion object {

        private const val REGULAR_ITEM = 1
        private const val SHOW_ALL_ITEM = 2
    }

    /**
     * Adds the show-all callback to the cart and detail callbacks inherited from CartItemListener.
     */
    interface CategoryItemListener : CartItemListener {
        fun onShowCategory()
    }
}
