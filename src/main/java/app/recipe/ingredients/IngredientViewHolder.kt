/*
 * Holds one ingredient row. The first text shows the quantity with its unit through a string
 * resource, and the second shows the name. bind fills both texts and updateQuantity rewrites only
 * the first. Both format numbers through one shared pattern that uses German symbols.
 */
package app.recipe.ingredients

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding5.TwoLineBinding
import de.mineto.app.repository.recipe.detail.model.internal.Ingredient
import app.resources2.RecipeStrings
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class IngredientViewHolder(
    private val binding: TwoLineBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Ingredient) {
        val context = binding.root.context

        binding.firstText.text = formatQuantity(
            context = context,
            quantity = item.quantity,
            unit = item.unit,
        )
        binding.secondText.text = item.name
        // The row is inflated without a parent, so it gets no layout params from its XML. These
        // params make the row span the list width and wrap its height.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Unlike bind, this method would still format a zero, but the adapter calls it only with
     * positive values.
     */
    fun updateQuantity(item: Ingredient, newQuantity: Float) {
        binding.firstText.text = binding.root.context.getString(
            RecipeStrings.ingredient_quantity,
            quantityFormat.format(newQuantity),
            item.unit,
        )
    }

    private fun formatQuantity(context: Context, quantity: Float, unit: String): String {
        // A quantity of zero is shown as an empty text
        return when (quantity == 0f) {
            true -> ""
            false -> context.getString(
                RecipeStrings.ingredient_quantity,
                quantityFormat.format(quantity),
                unit,
            )
        }
    }

    companion object {
        /**
         * Formats at most two decimals with a comma separator and no trailing zeros: 1.5f gives
         * 1,5 and 3f gives 3.
         */
        private val quantityFormat = DecimalFormat("#.##").apply {
            decimalFormatSymbols = DecimalFormatSymbols(Locale.GERMANY)
        }

        fun create(parent: ViewGroup): IngredientViewHolder {
            val binding = TwoLineBinding.inflate(LayoutInflater.from(parent.context))
            return IngredientViewHolder(binding)
        }
    }
}
