/*
 * Copies an ingredient's name, quantity and unit from the remote model to the internal one, with
 * no conversion.
 */
package app.recipe.mapper2

import de.mineto.app.repository.recipe.detail.model.internal.Ingredient
import de.mineto.app.repository.recipe.detail.model.remote.RemoteIngredient

internal class IngredientMapper  {
    fun toIngredient(remote: RemoteIngredient): Ingredient {
        return Ingredient(
            name = remote.name,
            quantity = remote.quantity,
            unit = remote.unit
        )
    }
}
