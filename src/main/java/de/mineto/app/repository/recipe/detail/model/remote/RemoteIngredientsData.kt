package de.mineto.app.repository.recipe.detail.model.remote

import com.squareup.moshi.JsonClass

/**
 * Remote (network) ingredients data.
 *
 * This wrapper around list of ingredients containing additional information,
 * such as number of portions.
 */
@JsonClass(generateAdapter = true)
data class RemoteIngredientsData(val portions: Int, val items: List<RemoteIngredient>)
