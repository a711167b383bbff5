/*
 * Converts remote ingredient data by keeping portions and mapping each item through
 * IngredientMapper.
 */
package app.recipe.mapper2

import de.mineto.app.repository.recipe.detail.model.internal.IngredientsData
import de.mineto.app.repository.recipe.detail.model.remote.RemoteIngredientsData

internal class IngredientsDataMapper (
    private val mapper: IngredientMapper
) {
    /**
     * Items keep their remote order, and an empty remote list gives an empty items list.
     */
    fun toIngredientsData(remote: RemoteIngredientsData): IngredientsData {
        return IngredientsData(
            portions = remote.portions,
            items = remote.items.map { mapper.toIngredient(it) }.toList()
        )
    }
}
