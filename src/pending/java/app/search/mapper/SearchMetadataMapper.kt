package app.search.mapper

import de.mineto.app.navigation.recipes.model.ParcelableSearchMetadata
import recipesearch.RecipeSearchMetadata

class SearchMetadataMapper {

    /**
     * A null domain maps to ParcelableSearchMetadata with its default values, so the result is
     * never null.
     */
    fun toParcelable(domain: RecipeSearchMetadata?): ParcelableSearchMetadata {
        return if (domain != null) {
            ParcelableSearchMetadata(
                availableSearchQueries = domain.availableSearchQueries,
                availableSearchTags = domain.availableSearchTags,
                availableSearchDifficulties = domain.availableSearchDifficulties
            )
        } else {
            ParcelableSearchMetadata()
        }
    }

    /**
     * Inverse of toParcelable. A parcelable made from null comes back as a non-null metadata
     * object.
     */
    fun toDomain(parcelable: ParcelableSearchMetadata): RecipeSearchMetadata {
        return RecipeSearchMetadata(
            availableSearchQueries = parcelable.availableSearchQueries,
            availableSearchTags = parcelable.availableSearchTags,
            availableSearchDifficulties = parcelable.availableSearchDifficulties
        )
    }
}
