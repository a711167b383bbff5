/*
 * Shows a list of DetailSection items, one OfferViewHolder per row, and lets ListAdapter work out
 * row changes when a new list is submitted. Every row uses the same holder, so onCreateViewHolder
 * ignores viewType.
 */
package app.productdetails.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.product3.DetailSection
import productdetails.view.viewholder.OfferViewHolder

class DetailSectionAdapter : ListAdapter<DetailSection, RecyclerView.ViewHolder>(
    DetailSectionDiffCallback
) {

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an OfferViewHolder.
        bindItem(holder as OfferViewHolder, position)
    }

    private fun bindItem(viewHolder: OfferViewHolder, position: Int) {
        viewHolder.bind(item = getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
        OfferViewHolder.create(parent)

    private object DetailSectionDiffCallback : DiffUtil.ItemCallback<DetailSection>() {

        override fun areItemsTheSame(oldItem: DetailSection, newItem: DetailSection): Boolean =
            hasSameItem(oldItem, newItem)

        override fun areContentsTheSame(
            oldItem: DetailSection,
            newItem: DetailSection
        ): Boolean = hasSameContent(oldItem, newItem)

        // Two sections count as the same row only when they are fully equal, so a changed section
        // shows as a removal plus an insertion rather than an in-place update.
        private fun hasSameItem(oldItem: DetailSection, newItem: DetailSection): Boolean =
            oldItem == newItem

        private fun hasSameContent(
            oldItem: DetailSection,
            newItem: DetailSection
        ): Boolean = oldItem.hashCode() == newItem.hashCode()
    }
}
