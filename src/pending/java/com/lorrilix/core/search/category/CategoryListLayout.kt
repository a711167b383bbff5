/*
 * Builds a scrolling view that, on every assignment of categories, fills its container with one
 * CategoryPreviewItemLayout per Category. Each preview reports its events back to this layout. The
 * layout forwards cart and detail events to categoriesListener. When a category is opened, it also
 * records a category-details screen view.
 */
package com.lorrilix.core.search.category

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView

import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity

import res.IdRes
import res.LayoutRes

class CategoryListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : NestedScrollView(context, attrs, defStyle), CategoryPreviewItemLayout.CategoryPreviewItemListener {

    /**
     * While this is null, forwarded events are dropped, but the screen-view tracking in
     * onShowCategory still happens.
     */
    var categoriesListener: CategoryListListener? = null
    var categories: List<Category> = emptyList()
        set(value) {
            field = value

            // The container is cleared first, so a repeated assignment replaces the previews
            // instead of appending to them; an empty list leaves the container empty.
            findViewById<LinearLayoutCompat>(IdRes.categoryListContainer).removeAllViews()
            value.forEach { category ->
                val categoryPreviewItemLayout = CategoryPreviewItemLayout(context)
                categoryPreviewItemLayout.categoryPreviewListener = this
                categoryPreviewItemLayout.setContent(category)

                findViewById<LinearLayoutCompat>(IdRes.categoryListContainer).addView(categoryPreviewItemLayout)
            }
        }

    init {
        // The categories setter looks up categoryListContainer inside the layout inflated here.
        inflate(context, LayoutRes.layoutCategoryList, this)
        // Both flags are turned off, so children can draw beyond their own bounds and into this
        // view's padding.
        clipChildren = false
        clipToPadding = false
    }

    override fun onAddItemToCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView, ageVerificationBadgeView: View?, quantityView: View?) {
        categoriesListener?.onAddItemToCart(uiProductWithQuantity, view, ageVerificationBadgeView, quantityView)
    }

    override fun onAddWeightItemToCart(uiProductWithQuantity: UIProductWithQuantity) {
        categoriesListener?.onAddWeightItemToCart(uiProductWithQuantity)
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        categoriesListener?.onRemoveItemFromCart(uiProductWithQuantity, view)
    }

    override fun onShowCategory(category: Category) {
        categoriesListener?.onShowCategory(category)

        // This is recorded after forwarding, and even when categoriesListener is null.
        Track.screenView(TrackingEvent.ScreenView.CategoryDetails(category.title, category.id))
    }

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        categoriesListener?.onShowItemDetails(uiProductWithQuantity)
    }

    interface CategoryListListener : CartItemListener {
        fun onShowCategory(category: Category)
    }
}
