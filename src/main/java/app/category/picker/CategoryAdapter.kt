/*
 * Shows categories as full-width checkboxes in a RecyclerView list and passes each bound row the
 * shared selection callback. The diff callback treats a category as the same row by id and name,
 * and as unchanged only while its selection flag stays equal.
 */
package app.category.picker

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.filters.MyProductsFilterCategory
import app.ui.filter.FilterCheckBoxViewHolder
import de.mineto.app.telnolix.customviews.ShopCheckBox

internal class CategoryAdapter : ListAdapter<MyProductsFilterCategory, FilterCheckBoxViewHolder>(DiffCallback) {

    /**
     * Must be assigned before the first bind, because onBindViewHolder reads it and an unassigned
     * lateinit throws.
     */
    internal lateinit var onCategorySelected: (MyProductsFilterCategory) -> Unit

    override fun onBindViewHolder(holder: FilterCheckBoxViewHolder, position: Int) {
        val entry = getItem(position)
        holder.bind(entry, onCategorySelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterCheckBoxViewHolder {
        return ShopCheckBox(parent.context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            .let(::FilterCheckBoxViewHolder)
    }

    private object DiffCallback : DiffUtil.ItemCallback<MyProductsFilterCategory>() {

        override fun areContentsTheSame(oldItem: MyProductsFilterCategory, newItem: MyProductsFilterCategory): Boolean {
            // Only the selection flag is compared, so a toggle rebinds the row while other field
            // changes on a matching row do not.
            return oldItem.isSelected == newItem.isSelected
        }

        override fun areItemsTheSame(oldItem: MyProductsFilterCategory, newItem: MyProductsFilterCategory): Boolean {
            // Both id and name must match, so a renamed category with the same id counts as a
            // removal plus an insertion rather than a change.
            return oldItem.categoryId == newItem.categoryId && oldItem.categoryName == newItem.categoryName
        }
    }
}
