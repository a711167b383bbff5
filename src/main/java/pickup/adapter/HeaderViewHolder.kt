/*
 * Shows a header title; the binding's root view is the text view itself.
 */
package pickup.adapter

import app.ui.binding3.HeaderBinding

class HeaderViewHolder(private val binding: HeaderBinding) : BaseViewHolder(binding.root) {
    fun bindTitle(title: String) { binding.root.text = title }
}
