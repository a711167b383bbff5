/*
 * Stand-in for the shop backend: the recipe hub behind the start tab's recipe tile
 * (app.fennelix.FenneLixApi).
 */
package backend

import java.time.LocalDate

/**
 * The recipes and categories come from the seed ("recipes", "recipeCategories").
 *
 * GET /api/v3/recipe-hub: the hub (RemoteFenneLix): every recipe as popular, the categories that
 * have a recipe, and the recipe of the day, which moves on to the next seeded recipe each day (none
 * when there are no recipes).
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.dockTileEndpoints() {
    get("/api/v3/recipe-hub") { call ->
        val recipes = (call.state.seed["recipes"] as? List<Map<String, Any?>>).orEmpty()
            .map { it.filterKeys { key -> key != "category" } }
        val usedTypes = (call.state.seed["recipes"] as? List<Map<String, Any?>>).orEmpty().map { it["category"] }.toSet()
        val categories = (call.state.seed["recipeCategories"] as? List<Map<String, Any?>>).orEmpty()
            .filter { it["type"] in usedTypes }
        ShopBackend.ok(
            mapOf(
                "recipeOfTheDay" to recipes.getOrNull(if (recipes.isEmpty()) 0 else LocalDate.now().dayOfYear % recipes.size),
                "popularRecipes" to recipes,
                "categories" to categories,
            )
        )
    }
}
