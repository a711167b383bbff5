package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

/**
 * The body that creates or renames a favourites list: its name.
 */
@JsonClass(generateAdapter = true)
data class CreateFavoritesListBody(
    val name: String
)
