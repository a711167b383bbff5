package app.recipe.ingredients

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import de.mineto.app.repository.recipe.detail.model.internal.Ingredient

object IngredientDiffCallback : DiffUtil.ItemCallback<Ingredient>() {

    const val DIFF_KEY_QUANTITY = "DIFF_KEY_QUANTITY"

    override fun areItemsTheSame(oldItem: Ingredient, newItem: Ingredient): Boolean {
        // Identity is the name alone, so two ingredients with the same name count as one item.
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: Ingredient, newItem: Ingredient): Boolean {
        return oldItem == newItem
    }

    /**
     * Called only for the same item with different contents. The quantity goes in only if it
     * changed; if nothing was put in, null is returned so the item gets a full bind.
     */
    override fun getChangePayload(oldItem: Ingredient, newItem: Ingredient): Bundle? {
        val payload = Bundle().apply {
            if (oldItem.quantity != newItem.quantity) {
                putFloat(DIFF_KEY_QUANTITY, newItem.quantity)
            }
        }
        return if (payload.isEmpty) null else payload
    }
}
