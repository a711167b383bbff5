package de.mineto.app.discovery.categories.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding4.TextRowBinding
import discovery.R
import app.shop.model.Category
import app.click.debounce.setDebouncedClick

class HeaderViewHolder(private val binding: TextRowBinding) : CategoryViewHolder(binding.root) {

    fun bindHeader(item: Category, onCategoryProductsClicked: (Category) -> Unit) {
        // With an imageUrl, the text is the formatted category string filled with it; without one,
        // the plain button string is shown instead.
        binding.text.text = item.imageUrl?.let { imageUrl ->
            itemView.context.getString(R.string.action_accessibility_category, imageUrl)
        } ?: itemView.context.getString(R.string.action_accessibility_button)

        // Each bind replaces the listener, so a recycled row reports the category it was bound to
        // last, not an earlier one.
        binding.root.setDebouncedClick { notifyClick(onCategoryProductsClicked, item) }
    }

    private fun notifyClick(onCategoryProductsClicked: (Category) -> Unit, category: Category) {
        onCategoryProductsClicked.invoke(category)
    }

    companion object {

        fun create(parent: ViewGroup): HeaderViewHolder {
            return HeaderViewHolder(
                TextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
