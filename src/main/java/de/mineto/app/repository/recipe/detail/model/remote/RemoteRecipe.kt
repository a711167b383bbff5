package de.mineto.app.repository.recipe.detail.model.remote

import com.squareup.moshi.JsonClass

/**
 * Remote recipe (network) object representation.
 */
@JsonClass(generateAdapter = true)
data class RemoteRecipe(
	/**
	 * Id of the recipe.
	 */
	val id: String,
	/**
	 * Title of the recipe.
	 */
	val title: String,
	/**
	 * Detail url of the recipe.
	 */
	val detailUrl: String,
	/**
	 * Url pointing to the image.
	 */
	val imageUrl: String,
	/**
	 * Recipe duration.
	 */
	val duration: String,
	/**
	 * Recipe difficulty level.
	 */
	val difficultyLevel: Int,
	/**
	 * Recipe difficulty description.
	 */
	val difficultyDescription: String,
	/**
	 * Ingredients object representation that is a wrapper around list of [RemoteIngredient],
	 * containing additional information (such as number of portions).
	 */
	val ingredientsData: RemoteIngredientsData,
	/**
	 * List of steps how to prepare the recipe.
	 */
	val preparationSteps: List<String>
)
