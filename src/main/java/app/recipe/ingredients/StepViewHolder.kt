/*
 * Shows one recipe step, with its text as the title and a one-based number as the subtitle.
 */
package app.recipe.ingredients

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding5.TextDividerBinding

class StepViewHolder(
    private val binding: TextDividerBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(position: Int, item: String) {
        // The position is zero-based, so the first step, at position 0, is shown as 1.
        binding.subtitle.text = "${position.inc()}"
        binding.title.text = item
    }

    companion object {
        fun create(parent: ViewGroup): StepViewHolder {
            val binding = TextDividerBinding.inflate(LayoutInflater.from(parent.context))
            return StepViewHolder(binding)
        }
    }
}
