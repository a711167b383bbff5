/*
 * Converts popular search terms between the parcelable and UI types in both directions, copying
 * only id and title.
 */
package app.recipe.mapping

import de.mineto.app.navigation.recipes.model.ParcelablePopularRecipeSearchTerm
import recipesearch.PopularSearchTerm

fun List<ParcelablePopularRecipeSearchTerm>.toUiSearchTerms() = this
    .map { PopularSearchTerm(id = it.id, title = it.title) }
    .toList()

fun List<PopularSearchTerm>.toParcelableSearchTerms() = this
    .map { ParcelablePopularRecipeSearchTerm(id = it.id, title = it.title) }
    .toList()
