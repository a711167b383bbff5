/*
 * Stand-in for the shop backend: the product search (searchapi.ShopSearchApi).
 */
package backend

/**
 * GET /api/products?marketCode=&zipCode=&query=&page=&objectsPerPage=&sorting= answers one page
 * of the seeded products matching the query (RemoteShopSearch): a query equal to a category's
 * slug (as the shop overview gives it) gives the products of that category and its
 * sub-categories, any other query the products whose name contains it (ignoring case), none all
 * products. PRICE_ASC/PRICE_DESC sort by price, RELEVANCE_DESC/TOPSELLER_DESC keep the catalog's
 * order. Pages count from 1 (a smaller page is the first). An unknown market is a 404, an unknown
 * sorting a 400.
 *
 * GET /api/products/filters?marketCode=&zipCode=&query= answers the filters of the products the
 * query matches (RemoteShopFiltersResponse): one CATEGORY facet listing their categories with the
 * number of matching products in each. A constraint's query (its facetFilterQuery) is a filter
 * query "query=<term>&category=<slug>" (parts URL-encoded), which both endpoints take as their
 * query: the term's products in that category (with its sub-categories). The applied category's
 * constraint is marked applied, counted in appliedFacetsCount, and the facet's reset query is the
 * term's alone.
 */
fun ShopBackend.productSearchEndpoints() {
    get("/api/products") { call ->
        val marketId = call.requireQuery("marketCode")
        if (call.state.markets.none { it["id"] == marketId }) {
            throw ShopBackend.BackendError(404, "NOT_FOUND", "no market $marketId")
        }
        val query = call.query("query")?.trim().orEmpty()
        val perPage = call.requireQuery("objectsPerPage").toInt().coerceAtLeast(1)
        val page = (call.query("page")?.toInt() ?: 1).coerceAtLeast(1)
        val found = matching(call.state, query)
        val sorted = when (val sorting = call.query("sorting") ?: "RELEVANCE_DESC") {
            "PRICE_ASC" -> found.sortedBy { (it["price"] as Number).toInt() }
            "PRICE_DESC" -> found.sortedByDescending { (it["price"] as Number).toInt() }
            "RELEVANCE_DESC", "TOPSELLER_DESC" -> found
            else -> throw ShopBackend.BackendError(400, "BAD_REQUEST", "unknown sorting $sorting")
        }
        val pageCount = (sorted.size + perPage - 1) / perPage
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "products" to mapOf(
                        "pagination" to mapOf(
                            "objectsPerPage" to perPage,
                            "currentPage" to page,
                            "pageCount" to pageCount,
                            "objectCount" to sorted.size,
                        ),
                        "search" to mapOf("term" to mapOf("original" to query, "corrected" to null)),
                        "products" to sorted.drop((page - 1) * perPage).take(perPage).map(::remoteProductOf),
                    )
                )
            )
        )
    }
    get("/api/products/filters") { call ->
        val marketId = call.requireQuery("marketCode")
        if (call.state.markets.none { it["id"] == marketId }) {
            throw ShopBackend.BackendError(404, "NOT_FOUND", "no market $marketId")
        }
        val filter = filterOf(call.query("query")?.trim().orEmpty())
        val found = matching(call.state, filter.term)
        val categories = call.state.categories.filter { category -> found.any { it["categoryId"] == category["id"] } }
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "facets" to mapOf(
                        "totalProductCount" to matching(call.state, filter.query).size,
                        "appliedFacetsCount" to if (filter.category != null) 1 else 0,
                        "facets" to listOf(
                            mapOf(
                                "name" to "CATEGORY",
                                "label" to "Kategorie",
                                "displayType" to "LIST",
                                "resetFacetFilterGroupQuery" to filter.category?.let { filterQueryOf(filter.term, null) },
                                "facetConstraints" to categories.map { category ->
                                    mapOf(
                                        "label" to category["name"],
                                        "count" to found.count { it["categoryId"] == category["id"] },
                                        "applied" to (filter.category == slugOf(category)),
                                        "facetFilterQuery" to filterQueryOf(filter.term, slugOf(category)),
                                        "subFacetConstraints" to null,
                                    )
                                },
                            )
                        ),
                    )
                )
            )
        )
    }
}

/** A query's term and, for a filter query ("query=<term>&category=<slug>"), its category's slug. */
private class Filter(val term: String, val category: String?, val query: String)

private fun filterOf(query: String): Filter {
    if (!query.contains('=')) return Filter(query, null, query)
    val parts = query.split('&').map { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }.toMap()
    return Filter(parts["query"].orEmpty(), parts["category"], query)
}

private fun filterQueryOf(term: String, category: String?) =
    "query=" + java.net.URLEncoder.encode(term, "UTF-8") + (category?.let { "&category=" + java.net.URLEncoder.encode(it, "UTF-8") } ?: "")

/**
 * The products a query matches: a category's (with its sub-categories'), else those named with it, else all;
 * for a filter query, those of its term in its category.
 */
private fun matching(state: BackendState, query: String): List<Map<String, Any?>> {
    val filter = filterOf(query)
    if (filter.query != filter.term || filter.category != null) {
        val inCategory = state.categories.firstOrNull { slugOf(it) == filter.category }?.let { productsIn(state, it["id"]) }
        return matching(state, filter.term).filter { inCategory == null || it in inCategory }
    }
    val category = state.categories.firstOrNull { slugOf(it) == query }
    return when {
        category != null -> productsIn(state, category["id"])
        query.isNotEmpty() -> state.products.filter { (it["name"] as String).contains(query, ignoreCase = true) }
        else -> state.products
    }
}

private fun slugOf(category: Map<String, Any?>) =
    (category["name"] as String).lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')

private fun productsIn(state: BackendState, categoryId: Any?): List<Map<String, Any?>> =
    state.products.filter { it["categoryId"] == categoryId } +
        state.categories.filter { it["parentId"] == categoryId }.flatMap { productsIn(state, it["id"]) }

private fun remoteProductOf(product: Map<String, Any?>): Map<String, Any?> = mapOf(
    "productId" to product["id"],
    "title" to product["name"],
    "depositLabel" to null,
    "imageURL" to product["imageUrl"],
    "attributes" to mapOf("isBulkyGood" to false, "isBiocide" to false),
    "orderLimit" to 99,
    "categories" to listOf(product["categoryId"]),
    "detailsViewRequired" to false,
    "articleId" to product["articleId"],
    "listing" to mapOf(
        "listingId" to "l-${product["id"]}",
        "listingVersion" to 1,
        "currentRetailPrice" to product["price"],
        "totalRefundPrice" to null,
        "grammage" to null,
    ),
    "advertisement" to null,
)
