/*
 * Shows ingredients in a RecyclerView list that IngredientDiffCallback diffs. A full bind writes
 * the quantity and the name through the holder. A change that carries a Bundle payload rewrites
 * only the quantity text and leaves the rest of the row as it is.
 */
package app.recipe.ingredients

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import de.mineto.app.repository.recipe.detail.model.internal.Ingredient

class IngredientAdapter : ListAdapter<Ingredient, IngredientViewHolder>(
    IngredientDiffCallback,
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientViewHolder {
        return IngredientViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: IngredientViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(holder: IngredientViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemWithPayloads(holder, position, payloads)
    }

    private fun bindItem(holder: IngredientViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private fun bindItemWithPayloads(holder: IngredientViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the base implementation falls back to the two-argument
            // onBindViewHolder, which gives a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    is Bundle -> {
                        applyQuantityChange(payload, holder, getItem(position))
                    }

                    else -> {
                        // nothing to do
                    }
                }
            }
        }
    }

    private fun applyQuantityChange(
        payload: Bundle,
        holder: IngredientViewHolder,
        currentItem: Ingredient,
    ): Float {
        val newQuantity = payload.getFloat(IngredientDiffCallback.DIFF_KEY_QUANTITY)

        // Bundle.getFloat returns 0f when the key is absent. Only positive values update the text,
        // so a zero or negative quantity leaves the shown text unchanged.
        if (newQuantity > 0f) {
            holder.updateQuantity(currentItem, newQuantity)
        }
        return newQuantity
    }
}
