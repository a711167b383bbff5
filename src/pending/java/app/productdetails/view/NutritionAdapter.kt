/*
 * Shows nutrition data as a mix of title rows and pair rows. getItemViewType maps each item's
 * subtype to a view type, onCreateViewHolder builds the matching TextViewHolder for that type, and
 * bindItem casts the item to the subtype that holder expects. These three steps must stay in step.
 */
package app.productdetails.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import productdetails.view.viewholder.TextViewHolder

class NutritionAdapter : ListAdapter<NutritionItem, RecyclerView.ViewHolder>(
    NutritionDiffCallback
) {

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as TextViewHolder, position)
    }

    private fun bindItem(viewHolder: TextViewHolder, position: Int) {
        val item = getItem(position)

        // Each cast holds only because the holder was created from this same position's view type.
        when (viewHolder) {
            is TextViewHolder.SingleTextViewHolder -> viewHolder.bind(item as NutritionItem.NutritionTitle)
            is TextViewHolder.PairTextViewHolder -> viewHolder.bind(item as NutritionItem.NutritionInfoItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // No else branch is needed because these two subtypes cover every NutritionItem; e.g. a
        // title followed by an info item gives view types 0 and 1.
        return when (getItem(position)) {
            is NutritionItem.NutritionTitle -> ITEM_TITLE
            is NutritionItem.NutritionInfoItem -> PAIR_TITLE
        }
    }

    /**
     * Any other view type throws, which can only happen if getItemViewType gains a value without a
     * branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder = when (viewType) {
        ITEM_TITLE -> TextViewHolder.SingleTextViewHolder.create(parent)
        PAIR_TITLE -> TextViewHolder.PairTextViewHolder.create(parent)
        else -> throw Exception("view type for nutrition info items is wrong $viewType")
    }

    private object NutritionDiffCallback : DiffUtil.ItemCallback<NutritionItem>() {

        override fun areItemsTheSame(oldItem: NutritionItem, newItem: NutritionItem): Boolean =
            hasSameItem(oldItem, newItem)

        override fun areContentsTheSame(
            oldItem: NutritionItem,
            newItem: NutritionItem
        ): Boolean = hasSameContent(oldItem, newItem)

        /**
         * Items match only when fully equal, so a changed item is replaced rather than updated in
         * place.
         */
        private fun hasSameItem(oldItem: NutritionItem, newItem: NutritionItem): Boolean =
            oldItem == newItem

        private fun hasSameContent(
            oldItem: NutritionItem,
            newItem: NutritionItem
        ): Boolean = oldItem.hashCode() == newItem.hashCode()
    }

    companion object {
        private const val ITEM_TITLE = 0
        private const val PAIR_TITLE = 1
    }
}
