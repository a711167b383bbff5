/*
 * Diffs a list of header and item entries and binds each entry to its matching holder, forwarding
 * the click callbacks and the enabled flag. getItemViewType picks the holder class per position,
 * and binding casts the entry back according to that holder. Both callbacks must be assigned
 * before the first bind.
 */
package de.mineto.app.discovery.categories.view

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.shop.model.Category

class ShopCategoryAdapter : ListAdapter<ShopCategoryAdapterData, CategoryViewHolder>(CategoryDiffCallback) {

    lateinit var onCategoryProductsClicked: (Category) -> Unit
    lateinit var onCategoryClicked: (Category) -> Unit
    /**
     * Read on every bind, so a change only reaches rows bound afterwards.
     */
    var enabled = false

    private fun bindCategory(holder: CategoryViewHolder, position: Int) {
        val data = getItem(position)

        // The casts hold because HeaderData maps to HEADER_TYPE and thus to HeaderViewHolder, and
        // ItemData to ItemViewHolder; a mismatched pair would throw ClassCastException.
        return when (holder) {
            is HeaderViewHolder ->
                holder.bindHeader((data as ShopCategoryAdapterData.HeaderData).category, onCategoryProductsClicked)
            is ItemViewHolder -> holder.bindItem(
                (data as ShopCategoryAdapterData.ItemData).category,
                enabled,
                onCategoryProductsClicked,
                onCategoryClicked
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return when (viewType) {
            HEADER_TYPE -> HeaderViewHolder.create(parent)
            ITEM_TYPE -> ItemViewHolder.create(parent)
            else -> throw RuntimeException("ItemType not found (code: $viewType)")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ShopCategoryAdapterData.HeaderData -> HEADER_TYPE
            is ShopCategoryAdapterData.ItemData -> ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        bindCategory(holder, position)
    }

    companion object {
        private const val HEADER_TYPE = 0
        private const val ITEM_TYPE = 1
    }
}
