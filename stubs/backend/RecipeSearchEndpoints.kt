/*
 * Stand-in for the shop backend: the recipe search (app.fennelix.FenneLixApi), its popular search
 * terms and its result pages.
 */
package backend

/**
 * The recipes and categories come from the seed ("recipes", "recipeCategories").
 *
 * GET /api/v3/recipe-popular-search-terms: a bare list of terms (RemotePopularRecipeSearchTerm),
 * one per category that has recipes, the category with the most recipes first; the id is the
 * category's type, the title its title.
 *
 * GET /api/v3/recipe-search?searchTerm&collection&tag&difficulty&sorting&page&objectsPerPage: the
 * recipes whose title contains searchTerm (ignoring case), of the category whose searchQuery is
 * collection, having tag among their tags and difficulty as their difficulty description (each
 * filter only when given; a repeated key counts with its last value), in seed order; page (from 1)
 * of objectsPerPage of them, the number of all matches, and the collections, tags and difficulties
 * found among all matches (RemoteRecipeSearch). sorting orders the matches: TITLE_ASC/TITLE_DESC by
 * title, DURATION_ASC/DURATION_DESC by the minutes the duration starts with, DIFFICULTY_ASC by
 * difficulty level; RELEVANCE_DESC (the default) and any other value keep seed order.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.recipeSearchEndpoints() {
    get("/api/v3/recipe-popular-search-terms") { call ->
        val recipes = (call.state.seed["recipes"] as? List<Map<String, Any?>>).orEmpty()
        val counts = recipes.groupingBy { it["category"] }.eachCount()
        val categories = (call.state.seed["recipeCategories"] as? List<Map<String, Any?>>).orEmpty()
            .filter { (counts[it["type"]] ?: 0) > 0 }
            .sortedByDescending { counts[it["type"]] ?: 0 }
        ShopBackend.ok(categories.map { mapOf("id" to it["type"], "title" to it["title"]) })
    }

    get("/api/v3/recipe-search") { call ->
        val categories = (call.state.seed["recipeCategories"] as? List<Map<String, Any?>>).orEmpty()
        val term = call.query("searchTerm").orEmpty()
        val collection = call.query("collection").orEmpty()
        val tag = call.query("tag").orEmpty()
        val difficulty = call.query("difficulty").orEmpty()
        val collectionType = categories.firstOrNull { it["searchQuery"] == collection }?.get("type")
        val matches = (call.state.seed["recipes"] as? List<Map<String, Any?>>).orEmpty().filter {
            (it["title"] as String).contains(term, ignoreCase = true) &&
                (collection.isEmpty() || it["category"] == collectionType) &&
                (tag.isEmpty() || tag in (it["tags"] as? List<*>).orEmpty()) &&
                (difficulty.isEmpty() || it["difficultyDescription"] == difficulty)
        }.let { found ->
            val minutes = { recipe: Map<String, Any?> -> (recipe["duration"] as String).takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
            when (call.query("sorting")) {
                "TITLE_ASC" -> found.sortedBy { it["title"] as String }
                "TITLE_DESC" -> found.sortedByDescending { it["title"] as String }
                "DURATION_ASC" -> found.sortedBy(minutes)
                "DURATION_DESC" -> found.sortedByDescending(minutes)
                "DIFFICULTY_ASC" -> found.sortedBy { (it["difficultyLevel"] as Number).toInt() }
                else -> found
            }
        }
        val page = call.query("page")?.toIntOrNull() ?: 1
        val perPage = call.requireQuery("objectsPerPage").toInt()
        if (page < 1 || perPage < 1) throw ShopBackend.BackendError(400, "BAD_REQUEST", "page and objectsPerPage start at 1")
        val matchedTypes = matches.map { it["category"] }.toSet()
        ShopBackend.ok(
            mapOf(
                "recipes" to matches.drop((page - 1) * perPage).take(perPage)
                    .map { it.filterKeys { key -> key != "category" && key != "tags" } },
                "totalCount" to matches.size,
                "metadata" to mapOf(
                    "collections" to categories.filter { it["type"] in matchedTypes }.map { it["searchQuery"] },
                    "tags" to matches.flatMap { (it["tags"] as? List<*>).orEmpty() }.distinct(),
                    "difficulties" to matches.map { it["difficultyDescription"] }.distinct(),
                ),
            )
        )
    }
}
