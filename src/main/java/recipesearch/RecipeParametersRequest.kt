/*
 * Bundles search parameters with a flag that tells whether to skip the delay.
 */
package recipesearch

data class RecipeParametersRequest(val parameters: RecipeSearchParameters, val shouldSkipDelay: Boolean)
