/*
 * Lists categories as a scrollable column, adding one CategoryPreviewItemLayout per category to
 * the content layout. The layout acts as the listener for every preview and forwards cart and
 * navigation callbacks to categoriesListener. When a category is opened, it also records a
 * category-details screen view.
 */
package com.mineto.digital.msco.core.search.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.mineto.digital.msco.core.databinding.MscoLayoutCategoriesBinding
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity

class CategoryListLayout @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : NestedScrollView(context, attrs, defStyleAttr), CategoryPreviewItemLayout.CategoryPreviewItemListener {

    /**
     * The setter rebuilds the previews from scratch: it removes every previous view and adds one
     * per category in list order, so an empty list leaves the content empty.
     */
    var categories: List<Category> = listOf<Category>()
        set(value) {
            field = value
            binding.lcContentLyt.removeAllViews()
            value.forEach { category ->
                binding.lcContentLyt.addView(CategoryPreviewItemLayout(context).apply {
                    categoryPreviewListener = this@CategoryListLayout
                    setContent(category)
                })
            }
        }

    /**
     * While it is null, callbacks are dropped, but opening a category is still tracked.
     */
    var categoriesListener: CategoryListListener? = null

    private val binding: MscoLayoutCategoriesBinding = MscoLayoutCategoriesBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Lets child previews draw outside their bounds and into the padding without being
        // clipped.
        clipChildren = false
        clipToPadding = false
    }

    override fun onAddActionInputProductToCart(uiProductWithQuantity: UIProductWithQuantity) {
        categoriesListener?.onAddActionInputProductToCart(uiProductWithQuantity)
    }

    override fun onAddItemToCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView?, ageVerificationBadgeView: View?, quantityView: View?) {
        categoriesListener?.onAddItemToCart(uiProductWithQuantity, view, ageVerificationBadgeView, quantityView)
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        categoriesListener?.onRemoveItemFromCart(uiProductWithQuantity, view)
    }

    override fun onShowCategory(category: Category) {
        categoriesListener?.onShowCategory(category)
        // Tracking runs after forwarding and happens even when no listener is set.
        Track.screenView(TrackingEvent.ScreenView.CategoryDetails(category.title, category.id))
    }

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        categoriesListener?.onShowItemDetails(uiProductWithQuantity)
    }

    /**
     * Unlike the adapter's listener, onShowCategory receives the Category, because this layout
     * knows which preview was tapped.
     */
    interface CategoryListListener : CartItemListener {
        fun onShowCategory(category: Category)
    }
}
