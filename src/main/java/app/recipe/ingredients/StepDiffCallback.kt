package app.recipe.ingredients

import androidx.recyclerview.widget.DiffUtil

/**
 * Preparation steps are plain texts: a step is the same item, with the same content, when its text
 * is equal.
 */
object StepDiffCallback : DiffUtil.ItemCallback<String>() {

    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
