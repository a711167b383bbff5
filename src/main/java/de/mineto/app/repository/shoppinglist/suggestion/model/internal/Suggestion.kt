package de.mineto.app.repository.shoppinglist.suggestion.model.internal

import com.squareup.moshi.JsonClass

/**
 * A shopping list suggestion.
 *
 * @param id The id.
 * @param imageURL The link to the image.
 * @param title The title/name.
 * @param selected Whether the suggestion is selected.
 */
@JsonClass(generateAdapter = true)
data class Suggestion(
    val id: String,
    val imageURL: String,
    val title: String,
    var selected: Boolean = false,
)
