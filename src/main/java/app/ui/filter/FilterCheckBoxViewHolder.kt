/*
 * Shows one filter category in a ShopCheckBox and reports each toggle to a callback as a copy of
 * the category with the new selection, leaving the bound category unchanged.
 */
package app.ui.filter

import androidx.recyclerview.widget.RecyclerView

import app.filters.MyProductsFilterCategory

import de.mineto.app.telnolix.customviews.ShopCheckBox

class FilterCheckBoxViewHolder(
    private val view: ShopCheckBox
) : RecyclerView.ViewHolder(view) {

    fun bind(
        filterCategory: MyProductsFilterCategory,
        onCategorySelected: (MyProductsFilterCategory) -> Unit
    ) {
        view.apply {
            setText(filterCategory.categoryName)
            setItemChecked(filterCategory.isSelected)
            // The listener is set again on every bind, so a recycled holder reports changes for
            // its current category.
            setOnCheckedChangeListener { isChecked ->
                onCategorySelected.notifyChecked(filterCategory, isChecked)
            }
        }
    }

    /**
     * The callback receives a copy with the new selection state, so the list's category object is
     * not modified here.
     */
    private fun ((MyProductsFilterCategory) -> Unit).notifyChecked(
        category: MyProductsFilterCategory,
        isChecked: Boolean
    ) = invoke(category.copy(isSelected = isChecked))

}
