/*
 * Groups an integer portions count with a list of Ingredient entries.
 */
package de.mineto.app.repository.recipe.detail.model.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IngredientsData(
    val portions: Int,
    val items: List<Ingredient>,
)
