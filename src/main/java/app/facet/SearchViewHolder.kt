/*
 * Wraps a search bar binding as a BaseViewHolder rooted at its view.
 */
package app.facet

import app.binding4.SearchBarBinding

class SearchViewHolder(
    val binding: SearchBarBinding
): BaseViewHolder(binding.root)
