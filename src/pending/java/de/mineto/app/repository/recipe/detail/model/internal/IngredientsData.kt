package de.mineto.app.repository.recipe.detail.model.internal

import sa.i_2

/**
 * Neither property has a default, so input must supply portions and items.
 */
@i_2(generateAdapter = true)
data class IngredientsData(
    val portions: Int,
    val items: List<Ingredient>,
)
