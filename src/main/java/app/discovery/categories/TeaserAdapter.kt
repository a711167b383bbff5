/*
 * Binds teasers in an endless carousel by mapping every adapter position back into currentList.
 * Clicked teasers go to onTeaserSelected, which must be set first.
 */
package app.discovery.categories

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.teaser3.Teaser

/**
 * Shows the teasers as an endless loop: the item count is Integer.MAX_VALUE
 * and positions wrap around the current list.
 */
class TeaserAdapter : ListAdapter<Teaser, TeaserViewHolder>(TeaserDiffCallback) {
    lateinit var onTeaserSelected: (Teaser) -> Unit

    /**
     * Wraps the position with a modulo: with three teasers, position 7 gives 7 % 3 = 1, the second
     * teaser. This is reached only when the list is non-empty, because getItemCount returns 0 for
     * an empty list.
     */
    protected override fun getItem(position: Int): Teaser {
        val list = currentList
        return list[position % list.size]
    }

    override fun getItemCount(): Int =
        if (currentList.isEmpty()) {
            0
        } else {
            Integer.MAX_VALUE
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TeaserViewHolder = TeaserViewHolder.create(parent)

    override fun onBindViewHolder(
        holder: TeaserViewHolder,
        position: Int,
    ) = bindTeaser(holder, position)

    private fun bindTeaser(
        holder: TeaserViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        with(holder.itemView) {
            holder.bind(item)
            // The listener captures the bound teaser, so a click reports what this holder
            // currently shows.
            setOnClickListener { handleTeaserClick(item, it) }
        }
    }

    private fun handleTeaserClick(
        item: Teaser,
        @Suppress("UnusedPrivateMember")
        view: View,
    ) = onTeaserSelected(item)
}
