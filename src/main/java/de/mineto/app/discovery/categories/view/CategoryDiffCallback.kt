package de.mineto.app.discovery.categories.view

import androidx.recyclerview.widget.DiffUtil

/** Rows are the same row when they stand for the same category; their contents when they are equal. */
object CategoryDiffCallback : DiffUtil.ItemCallback<ShopCategoryAdapterData>() {
    override fun areItemsTheSame(oldItem: ShopCategoryAdapterData, newItem: ShopCategoryAdapterData): Boolean =
        oldItem::class == newItem::class && oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: ShopCategoryAdapterData, newItem: ShopCategoryAdapterData): Boolean =
        oldItem == newItem
}
