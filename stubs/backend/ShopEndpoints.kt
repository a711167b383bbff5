/*
 * Stand-in for the shop backend: the shop tab's overview (app.syreren.SyreRenRemoteSource) and the
 * content stack's shop teasers (app.teaser.remote.ShopTeasersApi).
 */
package backend

/**
 * GET /api/v3/shop-overview?serviceTypes=&marketCode=&deliveryZipCode=&orderId= answers the
 * category tree of the seeded catalog (RemoteSyreRen): the top-level categories, each with its
 * child categories and the number of products in it and below it, its image the first of those
 * products'. An unknown market is a 404; a service the market does not offer is a 400.
 * openOrderCount counts the orders in the "orders" table (none until an order is placed).
 *
 * GET /v3/content_types/mobile_teaser/entries answers the teasers of the "teasers" table
 * (RemoteShopTeasers; empty until some are added).
 */
fun ShopBackend.shopEndpoints() {
    get("/api/v3/shop-overview") { call ->
        val serviceType = call.requireQuery("serviceTypes")
        val marketId = call.requireQuery("marketCode")
        val market = call.state.markets.firstOrNull { it["id"] == marketId }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no market $marketId")
        if (serviceType !in (market["services"] as? List<*>).orEmpty()) {
            throw ShopBackend.BackendError(400, "BAD_REQUEST", "market $marketId has no $serviceType")
        }
        ShopBackend.ok(
            mapOf(
                "openOrderCount" to call.state.table("orders").size,
                "timeSlot" to null,
                "teasers" to null,
                "solreLix" to emptyList<Any>(),
                "productCategories" to call.state.categories.filter { it["parentId"] == null }
                    .map { categoryOf(call.state, it) },
            )
        )
    }
    get("/v3/content_types/mobile_teaser/entries") { call ->
        ShopBackend.ok(mapOf("entries" to call.state.table("teasers")))
    }
}

private fun categoryOf(state: BackendState, category: Map<String, Any?>): Map<String, Any?> {
    val children = state.categories.filter { it["parentId"] == category["id"] }
    val products = productsBelow(state, category["id"])
    return mapOf(
        "id" to category["id"],
        "name" to category["name"],
        "slug" to (category["name"] as String).lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-'),
        "productCount" to products.size,
        "imageUrl" to (products.firstOrNull()?.get("imageUrl") ?: ""),
        "childCategories" to children.map { categoryOf(state, it) },
    )
}

private fun productsBelow(state: BackendState, categoryId: Any?): List<Map<String, Any?>> =
    state.products.filter { it["categoryId"] == categoryId } +
        state.categories.filter { it["parentId"] == categoryId }.flatMap { productsBelow(state, it["id"]) }
