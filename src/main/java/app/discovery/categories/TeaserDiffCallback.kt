package app.discovery.categories

import androidx.recyclerview.widget.DiffUtil
import app.teaser3.Teaser

/** Teasers are the same teaser when their identifiers match; their contents when they are equal. */
object TeaserDiffCallback : DiffUtil.ItemCallback<Teaser>() {
    override fun areItemsTheSame(oldItem: Teaser, newItem: Teaser): Boolean = oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: Teaser, newItem: Teaser): Boolean = oldItem == newItem
}
