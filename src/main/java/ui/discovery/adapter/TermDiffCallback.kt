package ui.discovery.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Search terms are plain texts: a term is the same item, with the same content, when its text is
 * equal.
 */
object TermDiffCallback : DiffUtil.ItemCallback<String>() {

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
