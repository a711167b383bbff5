/*
 * Rescales an ingredient list to a new portion count by multiplying each quantity by the ratio of
 * new to old portions, returning new IngredientsData with the other item fields copied.
 */
package app.recipe

import de.mineto.app.repository.recipe.detail.model.internal.IngredientsData

class IngredientScaler {

    fun scale(
        ingredientsData: IngredientsData,
        newPortions: Int,
    ): IngredientsData {
        val oldPortions = ingredientsData.portions
        val scaledIngredients = ingredientsData.items.map { ingredient ->
            ingredient.copy(
                quantity = scaleAmount(
                    oldPortions = oldPortions,
                    newPortions = newPortions,
                    amount = ingredient.quantity,
                ),
            )
        }
        return IngredientsData(
            portions = newPortions,
            items = scaledIngredients,
        )
    }

    /**
     * Float math divides first, so 200 for 4 portions scaled to 6 gives 200 / 4 * 6 = 300; zero
     * oldPortions gives Infinity or NaN, not an exception.
     */
    private fun scaleAmount(
        oldPortions: Int,
        newPortions: Int,
        amount: Float,
    ) = amount / oldPortions * newPortions
}
