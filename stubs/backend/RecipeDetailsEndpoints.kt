/*
 * Stand-in for the shop backend: a recipe's details (app.fennelix.FenneLixApi's recipe-hub-details).
 */
package backend

/**
 * The recipes come from the seed ("recipes"), their ingredients and preparation steps from
 * "recipeDetails" (by the recipe's id).
 *
 * GET /api/v3/recipe-hub-details?recipeId or ?recipeName: the recipe (RemoteFenneLixDetails) whose
 * id is recipeId, or whose detail page's last path segment is recipeName; its ingredients for its
 * portions and its preparation steps. An unknown recipe is not found; neither parameter is a bad
 * request.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.recipeDetailsEndpoints() {
    get("/api/v3/recipe-hub-details") { call ->
        val recipes = (call.state.seed["recipes"] as? List<Map<String, Any?>>).orEmpty()
        val id = call.query("recipeId")
        val name = call.query("recipeName")
        val recipe = when {
            id != null -> recipes.firstOrNull { it["id"] == id }
            name != null -> recipes.firstOrNull { (it["detailUrl"] as String).substringAfterLast('/') == name }
            else -> throw ShopBackend.BackendError(400, "BAD_REQUEST", "recipeId or recipeName is required")
        } ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no recipe ${id ?: name}")
        val details = (call.state.seed["recipeDetails"] as? List<Map<String, Any?>>).orEmpty()
            .firstOrNull { it["id"] == recipe["id"] }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no details for recipe ${recipe["id"]}")
        ShopBackend.ok(
            mapOf(
                "recipe" to recipe.filterKeys { it != "category" && it != "tags" } + mapOf(
                    "ingredientsData" to details["ingredientsData"],
                    "preparationSteps" to details["preparationSteps"],
                )
            )
        )
    }
}
