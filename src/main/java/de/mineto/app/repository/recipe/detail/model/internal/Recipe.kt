/*
 * Describes one recipe: identifiers, links, duration, difficulty as a number plus text, nested
 * ingredient data and ordered preparation step strings.
 */
package de.mineto.app.repository.recipe.detail.model.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recipe(
    val id: String,
    val title: String,
    val detailUrl: String,
    val imageUrl: String,
    val duration: String,
    val difficultyLevel: Int,
    val difficultyDescription: String,
    val ingredientsData: IngredientsData,
    val preparationSteps: List<String>,
)
