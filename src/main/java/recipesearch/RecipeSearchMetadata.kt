package recipesearch

/**
 * Equality compares all three lists element by element.
 */
data class RecipeSearchMetadata(
    val collections: List<Any>,
    val tags: List<Any>,
    val difficulties: List<Any>
)
