/*
 * A ConstraintLayout that inflates a category preview, shows the category title and a horizontal
 * list of its items, and passes item actions outward. setContent binds a Category: it stores it
 * for the show-all action and pushes the category's flags and items into the single
 * CategoryItemAdapter. Item callbacks from the adapter are forwarded to categoryPreviewListener.
 * The show-all text view and the adapter's show-category callback both route through
 * showThisCategory.
 */
package com.lorrilix.core.search.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.support.ui.recyclerview_decorations.ItemSpacingDecoration
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import res.R

/**
 * Layout showing the title and items of one category.
 */
class CategoryPreviewItemLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CategoryItemAdapter.CategoryItemListener {

    interface CategoryPreviewItemListener : CartItemListener {
        fun onShowCategory(category: Category)
    }

    private val categoryItemAdapter: CategoryItemAdapter = CategoryItemAdapter(this)
    /**
     * Null until setContent runs, so a show-all click before binding does nothing.
     */
    private var currentCategory: Category? = null

    /**
     * Receives every forwarded callback; while it is null, item and show-all actions are dropped.
     */
    var categoryPreviewListener: CategoryPreviewItemListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.lorrilix_view_category_preview_item, this, true)

        // Both are turned off so children can draw past this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false

        findViewById<AppCompatTextView>(R.id.category_show_all_text_view)
                .setOnClickListener { showThisCategory() }

        findViewById<RecyclerView>(R.id.category_recyclerview).apply {
            addItemDecoration(ItemSpacingDecoration(context, 0, ItemSpacingDecoration.Spacing.MEDIUM))
            // The list scrolls horizontally and is not reversed.
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = categoryItemAdapter
        }
    }

    /**
     * Reports the bound category only when both it and a listener are present.
     */
    private fun showThisCategory() {
        val category = currentCategory
        if (category != null) {
            categoryPreviewListener?.onShowCategory(category)
        }
    }

    fun setContent(category: Category) {
        this.currentCategory = category

        findViewById<TextView>(R.id.category_title_textview)
                .text = category.title
        // The expandable flag drives both this view's visibility and the adapter's hasShowAll, so
        // the header link and the list agree.
        findViewById<TextView>(R.id.category_show_all_text_view)
                .visibility = if (category.expandable) View.VISIBLE else View.GONE

        categoryItemAdapter.let { adapter ->
            adapter.allowAddingToCart = category.allowAddingToCart
            adapter.hasShowAll = category.expandable
            adapter.categoryItems = category.items
        }
    }

    // forward all item actions to the preview listener
    override fun onAddItemToCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView, ageVerificationBadgeView: View?, quantityView: View?) {
        categoryPreviewListener?.onAddItemToCart(uiProductWithQuantity, view, ageVerificationBadgeView, quantityView)
    }

    override fun onAddWeightItemToCart(uiProductWithQuantity: UIProductWithQuantity) {
        categoryPreviewListener?.onAddWeightItemToCart(uiProductWithQuantity)
    }

    override fun onRemoveItemFromCart(uiProductWithQuantity: UIProductWithQuantity, view: ImageView) {
        categoryPreviewListener?.onRemoveItemFromCart(uiProductWithQuantity, view)
    }

    /**
     * The adapter's callback carries no category, so the one bound by setContent is reported.
     */
    override fun onShowCategory() {
        showThisCategory()
    }

    override fun onShowItemDetails(uiProductWithQuantity: UIProductWithQuantity) {
        categoryPreviewListener?.onShowItemDetails(uiProductWithQuantity)
    }
}
