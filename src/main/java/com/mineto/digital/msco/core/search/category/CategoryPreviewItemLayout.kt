/*
 * Shows a category preview made of a title, a "show all" link and a horizontal list of items drawn
 * by CategoryItemAdapter. The layout registers itself as the adapter's listener and forwards every
 * item event to one outside categoryPreviewListener. Show-category requests, from the header link
 * or from the adapter, both go through showThisCategory, which attaches the Category stored by
 * setContent. Until setContent runs, those requests do nothing.
 */
package com.mineto.digital.msco.core.search.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.databinding.MscoLayoutCategoryPreviewBinding
import com.mineto.digital.msco.core.support.ui.recyclerview_decorations.ItemSpacingDecoration
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImages

class CategoryPreviewItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), CategoryItemAdapter.CategoryItemListener {


    /**
     * Passing this as the parent puts the inflated views inside this layout rather than in a
     * separate root.
     */
    private val binding: MscoLayoutCategoryPreviewBinding = MscoLayoutCategoryPreviewBinding.inflate(LayoutInflater.from(context), this)

    private val categoryItemAdapter = CategoryItemAdapter(this)
    /**
     * Holds null until setContent is called, and showThisCategory ignores requests while it is
     * null.
     */
    private var currentCategory: Category? = null
    /**
     * All forwarded events are dropped silently while this is unset.
     */
    var categoryPreviewListener: CategoryPreviewItemListener? = null

    init {
        // Lets children and list items draw past this layout's bounds and padding instead of being
        // cut off.
        clipChildren = false
        clipToPadding = false

        binding.lcpShowAllTxt.setMscoImages(end = MscoImage.CHEVRON_COLORED)
        binding.lcpShowAllTxt.setOnClickListener {
            showThisCategory()
        }

        binding.lcpPreviewRV.addItemDecoration(ItemSpacingDecoration(context, 0, ItemSpacingDecoration.Spacing.MEDIUM))
        binding.lcpPreviewRV.layoutManager = LinearLayoutManager(binding.lcpPreviewRV.context, RecyclerView.HORIZONTAL, false)
        binding.lcpPreviewRV.adapter = categoryItemAdapter
    }

    /**
     * Turns a request that carries no category into a callback that carries the current Category.
     */
    private fun showThisCategory() {
        currentCategory?.let {
            categoryPreviewListener?.onShowCategory(it)
        }
    }

    override fun onAddActionInputProductToCart(uiProductWithQuantity: UIProductWithQuantity) {
        categoryPreviewListener?.onAddActionInputProductToCart(uiProductWithQuantity)
    }

    override fun onAddItemToCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView?, ageVerificationBadgeView: View?, quantityView: View?) {
        categoryPreviewListener?.onAddItemToCart(uiProductWithQuantity, view, ageVerificationBadgeView, quantityView)
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        categoryPreviewListener?.onRemoveItemFromCart(uiProductWithQuantity, view)
    }

    /**
     * The adapter's own show-category request takes the same path as a tap on the header link.
     */
    override fun onShowCategory() {
        showThisCategory()
    }

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        categoryPreviewListener?.onShowItemDetails(uiProductWithQuantity)
    }

    /**
     * The expandable flag drives both the header link and the adapter's hasShowAll, so the two
     * stay in step. With expandable false, the link is GONE and takes no space.
     */
    fun setContent(category: Category) {
        currentCategory = category
        binding.lcpTitleTxt.text = category.title
        binding.lcpShowAllTxt.visibility = if (category.expandable) View.VISIBLE else View.GONE

        categoryItemAdapter.allowAddingToCart = category.allowAddingToCart
        categoryItemAdapter.hasShowAll = category.expandable
        categoryItemAdapter.categoryItems = category.items
    }

    /**
     * Adds one category-level callback to the item callbacks from CartItemListener.
     */
    interface CategoryPreviewItemListener : CartItemListener {

        fun onShowCategory(category: Category)

    }
}
