/*
 * Renders one category row with an optional image and a text label, and routes a debounced tap to
 * one of two callbacks depending on whether the category has child categories.
 */
package de.mineto.app.discovery.categories.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding4.ImageTextRowBinding
import discovery.R
import app.shop.model.Category
import app.click.debounce.setDebouncedClick

class ItemViewHolder(private val binding: ImageTextRowBinding) : CategoryViewHolder(binding.root) {

    fun bindItem(
        item: Category,
        showImage: Boolean,
        onCategoryProductsClicked: (Category) -> Unit,
        onCategoryClicked: (Category) -> Unit
    ) {
        // showImage is the adapter's enabled flag; GONE removes the image from layout rather than
        // only hiding it.
        if (showImage) {
            binding.image.imageUrl = item.imageUrl
            binding.image.visibility = View.VISIBLE
        } else {
            binding.image.visibility = View.GONE
        }

        // Without an imageUrl the bare name is shown; with one, name and URL both fill the
        // formatted logo string.
        binding.text.text = item.imageUrl?.let { imageUrl ->
            itemView.context.getString(R.string.action_accessibility_logo, item.name, imageUrl)
        } ?: item.name

        binding.root.setDebouncedClick { dispatchItemClick(item, onCategoryProductsClicked, onCategoryClicked) }
    }

    // Categories with children open the sub-category list, leaf categories open their products
    private fun dispatchItemClick(
        item: Category,
        onCategoryProductsClicked: (Category) -> Unit,
        onCategoryClicked: (Category) -> Unit
    ) {
        // A null childCategories is treated like an empty list, so it also goes to the products
        // callback.
        if (!item.childCategories.isNullOrEmpty()) {
            onCategoryClicked.invoke(item)
        } else {
            onCategoryProductsClicked.invoke(item)
        }
    }

    companion object {

        /**
         * The view is inflated without attaching, since RecyclerView adds it to the parent itself.
         */
        fun create(parent: ViewGroup): ItemViewHolder {
            return ItemViewHolder(
                ImageTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
