/*
 * Shows a header row by writing the given title into the binding's root view.
 */
package marketsearch

import app.binding3.TextOnlyBinding

class HeaderViewHolder(
  private val binding: TextOnlyBinding
) : SearchViewHolder(binding.root) {
  fun bindTitle(title: String) {
    binding.root.text = title
  }
}
