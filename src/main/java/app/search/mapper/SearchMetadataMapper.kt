/*
 * Converts recipe search metadata between the domain model and its parcelable form. On the way out
 * it turns each collection, tag and difficulty into a string, and on the way in it passes the
 * lists straight back.
 */
package app.search.mapper

import de.mineto.app.navigation.recipes.model.ParcelableSearchMetadata
import recipesearch.RecipeSearchMetadata

class SearchMetadataMapper {

    fun toParcelable(domain: RecipeSearchMetadata?): ParcelableSearchMetadata {
        return if (domain != null) {
            ParcelableSearchMetadata(
                availableSearchQueries = domain.collections.map { it.toString() },
                availableSearchTags = domain.tags.map { it.toString() },
                availableSearchDifficulties = domain.difficulties.map { it.toString() }
            )
        } else {
            // A null domain value maps to a ParcelableSearchMetadata built from its default
            // arguments.
            ParcelableSearchMetadata()
        }
    }

    fun toDomain(parcelable: ParcelableSearchMetadata): RecipeSearchMetadata {
        return RecipeSearchMetadata(
            collections = parcelable.availableSearchQueries,
            tags = parcelable.availableSearchTags,
            difficulties = parcelable.availableSearchDifficulties
        )
    }
}
