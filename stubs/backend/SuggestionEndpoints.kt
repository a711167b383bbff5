/*
 * Stand-in for the shop backend: product suggestions (app.suggestion2.SuggestionSearchService).
 */
package backend

import java.util.Locale

/**
 * GET /products/suggestion-search?query=&page=&objectsPerPage=: the products whose name holds every
 * word of the query (case-insensitive), `page` counted from 1, in seed order.
 */
fun ShopBackend.suggestionEndpoints() {
    get("/products/suggestion-search") { call ->
        val words = call.requireQuery("query").lowercase(Locale.ROOT).split(' ').filter { it.isNotBlank() }
        val page = call.query("page")?.toIntOrNull() ?: 1
        val perPage = call.query("objectsPerPage")?.toIntOrNull() ?: 10
        if (page < 1 || perPage < 1) throw ShopBackend.BackendError(400, "BAD_REQUEST", "page and objectsPerPage start at 1")
        val hits = call.state.products.filter { product ->
            val name = (product["name"] as String).lowercase(Locale.ROOT)
            words.all { it in name }
        }
        ShopBackend.ok(hits.drop((page - 1) * perPage).take(perPage).map { suggestion(it) })
    }
}

private fun suggestion(product: Map<String, Any?>): Map<String, Any?> {
    val price = (product["price"] as Number).toInt()
    val regular = (product["regularPrice"] as? Number)?.toInt() ?: price
    val saving = (regular - price).coerceAtLeast(0)
    @Suppress("UNCHECKED_CAST")
    val merchant = product["merchant"] as? Map<String, Any?> ?: emptyMap()
    return mapOf(
        "imageURL" to product["imageUrl"],
        "title" to product["name"],
        "rawValues" to mapOf(
            "articleId" to product["articleId"],
            "categoryId" to product["categoryId"],
            "nan" to product["nan"],
            "productId" to product["id"],
        ),
        "tr" to mapOf(
            "id" to product["id"],
            "merchantName" to (merchant["name"] ?: ""),
            "merchantType" to (merchant["type"] ?: ""),
            "name" to product["name"],
            "price" to euros(price),
            "savingsAmount" to euros(saving),
            "savingsPercent" to (if (regular == 0) 0 else saving * 100 / regular).toString(),
        ),
    )
}

private fun euros(cents: Int): String = String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100)
