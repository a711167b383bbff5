/*
 * Wraps a checkable item binding as a BaseViewHolder rooted at its view.
 */
package app.facet

import app.binding4.CheckableItemBinding

class ExtrasViewHolder(val binding: CheckableItemBinding) : BaseViewHolder(binding.root)
