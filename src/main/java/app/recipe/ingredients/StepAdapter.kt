/*
 * Lists recipe steps as plain strings that StepDiffCallback diffs. Each bind passes the holder its
 * adapter position, so the row can show a step number.
 */
package app.recipe.ingredients

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class StepAdapter : ListAdapter<String, StepViewHolder>(
    StepDiffCallback,
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        return StepViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        bindStep(holder, position)
    }

    private fun bindStep(holder: StepViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }
}
