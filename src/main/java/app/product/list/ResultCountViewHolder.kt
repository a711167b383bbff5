/*
 * Shows the number of results in a single text view. The count is the format argument of the
 * result-count label, so a count of 42 is inserted into that string.
 */
package app.product.list

import android.view.LayoutInflater
import android.view.ViewGroup
import resources.StringResources
import app.ui.binding.TextOnlyBinding

class ResultCountViewHolder(private val binding: TextOnlyBinding) : BaseViewHolder(binding.root) {

    fun bind(resultCount: Int) {
        binding.apply {
            textView.text = root.context.getString(StringResources.resultCountLabel, resultCount)
        }
    }

    companion object {

        fun create(parent: ViewGroup): ResultCountViewHolder {
            val binding = TextOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ResultCountViewHolder(binding)
        }

    }
}
