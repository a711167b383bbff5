package app.viewdata

/**
 * How a recipe element is shown in the hub: without a rank (the full-width card) or at its place
 * in the popular list (the single-column tile).
 */
sealed class RecipeRank {
    data object NoRank : RecipeRank()

    data class Ranked(val rank: Int) : RecipeRank()
}
