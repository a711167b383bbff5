/*
 * Converts recipe search parameters between the domain model and its parcelable form. Term, query
 * and the filtering-and-sorting flag copy across unchanged, while tags and difficulties become
 * strings via toString.
 */
package app.search.mapper

import de.mineto.app.navigation.recipes.model.ParcelableSearchParameters
import recipesearch.RecipeSearchParameters

class SearchParametersMapper {

    fun toParcelable(domain: RecipeSearchParameters?): ParcelableSearchParameters {
        return if (domain != null) {
            ParcelableSearchParameters(
                term = domain.term,
                query = domain.query,
                tags = domain.tags.map { it.toString() },
                difficulties = domain.difficulties.map { it.toString() },
                appliedFromFilteringAndSorting = domain.appliedFromFilteringAndSorting
            )
        } else {
            // Null input yields a ParcelableSearchParameters built from its default arguments, so
            // this method never returns null.
            ParcelableSearchParameters()
        }
    }

    fun toDomain(parcelable: ParcelableSearchParameters): RecipeSearchParameters {
        return RecipeSearchParameters(
            term = parcelable.term,
            query = parcelable.query,
            tags = parcelable.tags,
            difficulties = parcelable.difficulties,
            appliedFromFilteringAndSorting = parcelable.appliedFromFilteringAndSorting
        )
    }
}
