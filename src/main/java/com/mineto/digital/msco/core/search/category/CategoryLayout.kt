/*
 * Shows one category's products in a vertical list under a toolbar that carries the category
 * title. setContent puts in the title and first products, and updateCategoryItems replaces the
 * products on a successful load. The adapter reports item events to this view, which passes them,
 * together with the toolbar's back click, to the one CategoryLayoutListener.
 */
package com.mineto.digital.msco.core.search.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.mineto.digital.msco.core.databinding.MscoLayoutCategoryBinding
import com.mineto.digital.msco.core.search.EdgeInsets
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus

/**
 * One category's products under a toolbar with its title; the toolbar's back button and every
 * item event go to categoryLayoutListener.
 */
class CategoryLayout @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), CartItemListener {

    /**
     * The layout's views are inflated into this view, so the toolbar and the list become its
     * children.
     */
    private val binding: MscoLayoutCategoryBinding = MscoLayoutCategoryBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The adapter is given this view as its CartItemListener, so every item event comes back
     * through the overrides below.
     */
    private val addToCartAdapter = AddToCartAdapter(this)

    /**
     * While null, back and item events are dropped without effect.
     */
    private var categoryLayoutListener: CategoryLayoutListener? = null

    init {
        // Sets the navigation icon that the back click below listens on.
        binding.lcToolbar.setNavigationIcon(MscoImageProvider.getImageResId(MscoImage.BACK_ARROW_DARK))
        binding.lcToolbar.setNavigationOnClickListener { categoryLayoutListener?.onBackFromCategory() }
        // A LinearLayoutManager with no orientation given lists the products vertically.
        binding.lcCategoryContentRV.layoutManager = LinearLayoutManager(context)
        binding.lcCategoryContentRV.adapter = addToCartAdapter
    }

    fun setCategoryLayoutListener(listener: CategoryLayoutListener?) {
        categoryLayoutListener = listener
    }

    /**
     * Shows the category's title and the products it already holds; the loaded ones follow
     * through updateCategoryItems.
     */
    fun setContent(category: Category) {
        binding.lcToolbar.title = category.title
        // Hands the adapter the category's own items at once. A later successful
        // updateCategoryItems replaces them.
        addToCartAdapter.products = category.items
    }

    /**
     * Only a success replaces the products; loading and errors keep the ones shown.
     */
    fun updateCategoryItems(resource: Resource<List<UIProductWithQuantity>>) {
        if (resource.status == ResourceStatus.SUCCESS) {
            // A success whose value is null empties the list instead of keeping the old products.
            addToCartAdapter.products = resource.value ?: emptyList()
        }
    }

    fun setContentInset(inset: EdgeInsets) {
        // The padding goes on the list itself. Start and end follow the layout direction, so in a
        // right-to-left layout inset.start pads the right side.
        binding.lcCategoryContentRV.setPaddingRelative(inset.start, inset.top, inset.end, inset.bottom)
    }

    /**
     * Each CartItemListener callback is passed on unchanged. With no listener set, the event is
     * dropped.
     */
    override fun onAddItemToCart(productWithQuantity: UIProductWithQuantity, productImageView: ImageView?, ageVerificationBadgeView: View?, quantityView: View?) {
        categoryLayoutListener?.onAddItemToCart(productWithQuantity, productImageView, ageVerificationBadgeView, quantityView)
    }

    override fun onAddActionInputProductToCart(productWithQuantity: UIProductWithQuantity) {
        categoryLayoutListener?.onAddActionInputProductToCart(productWithQuantity)
    }

    override fun onShowItemDetails(productWithQuantity: UIProductWithQuantity) {
        categoryLayoutListener?.onShowItemDetails(productWithQuantity)
    }

    override fun onRemoveItemFromCart(productWithQuantity: UIProductWithQuantity, productImageView: ImageView) {
        categoryLayoutListener?.onRemoveItemFromCart(productWithQuantity, productImageView)
    }

    /**
     * Adds the back action to the item callbacks, so one object handles everything this layout
     * reports.
     */
    interface CategoryLayoutListener : CartItemListener {
        fun onBackFromCategory()
    }
}
