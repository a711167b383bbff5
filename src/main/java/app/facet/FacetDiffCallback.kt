package app.facet

import androidx.recyclerview.widget.DiffUtil
import app.address.enums.Facet

/** Facets are the same item when their names match, with the same content when equal. */
object FacetDiffCallback {
    val diffCallback = object : DiffUtil.ItemCallback<Facet>() {
        override fun areItemsTheSame(oldItem: Facet, newItem: Facet) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Facet, newItem: Facet) = oldItem == newItem
    }
}
