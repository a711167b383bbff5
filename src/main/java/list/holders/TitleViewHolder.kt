/*
 * Wraps a single-text row used as a list title: create inflates it without attaching it to the
 * parent, and setTitle writes the given string into the row's text view.
 */
package list.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding4.TextRowBinding

class TitleViewHolder(private val binding: TextRowBinding) : BaseViewHolder(binding.root) {

    fun setTitle(title: String) {
        // Replaces any earlier title, so a recycled holder shows only the latest string.
        binding.text.text = title
    }

    companion object {

        fun create(parent: ViewGroup): TitleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = TextRowBinding.inflate(inflater, parent, false)

            return TitleViewHolder(binding)
        }
    }
}
