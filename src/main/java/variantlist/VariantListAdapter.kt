/*
 * Feeds variant list items to a RecyclerView, using a plain text row for the headline and a
 * checked row for each option, chosen by view type. Rows are built in code without layout files.
 */
package variantlist

import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The variant dialog's list: the headline as text, each option as a checked row (checked when
 * selected, disabled when out of stock); a tap on an available option goes to [onOptionClick].
 */
class VariantListAdapter(
    private val onOptionClick: (VariantListItem.Option) -> Unit
) : ListAdapter<VariantListItem, VariantListAdapter.ItemViewHolder>(object : DiffUtil.ItemCallback<VariantListItem>() {
    /**
     * Items are compared by data class equality, so any changed field counts as a different item,
     * and its row is replaced rather than updated.
     */
    override fun areItemsTheSame(oldItem: VariantListItem, newItem: VariantListItem) = oldItem == newItem
    override fun areContentsTheSame(oldItem: VariantListItem, newItem: VariantListItem) = oldItem == newItem
}) {

    override fun getItemViewType(position: Int) = if (getItem(position) is VariantListItem.Headline) HEADLINE else OPTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(if (viewType == HEADLINE) TextView(parent.context) else CheckedTextView(parent.context))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is VariantListItem.Headline -> holder.text.text = item.text
            is VariantListItem.Option -> (holder.text as CheckedTextView).apply {
                text = item.variantOption.label
                isChecked = item.isSelected
                isEnabled = item.isAvailable
                // Set on every bind so that a recycled row calls back with its current item, not
                // the one it showed before.
                setOnClickListener { onOptionClick(item) }
            }
        }
    }

    class ItemViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private companion object {
        const val HEADLINE = 0
        const val OPTION = 1
    }
}
