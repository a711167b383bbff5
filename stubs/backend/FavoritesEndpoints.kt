/*
 * Stand-in for the shop backend: the customer's favourites lists (app.favorites.FavoritesApi) and the
 * products they bought (app.favorites.PurchasedProductsApi).
 */
package backend

/**
 * The lists live in the table "favoriteLists" (seeded from the seed's "favoriteLists"): id, name and
 * items (itemId, productId). A list's products are the catalog's products of its items, its
 * categories the top-level categories of those products with their counts.
 *
 * GET /api/favorites: `{"data":{"favoriteLists":{"favorites":[list...]}}}`, a list being {id, name, categories, items}.
 * POST /api/favorites {name}: a new empty list, `{"data":{"createFavoriteList":list}}`; 400 for a blank
 * name, 409 when a list of that name exists.
 * PUT /api/favorites/{listId} {name}: renames the list (400/409 as above); DELETE removes it; 404 when unknown.
 * POST /api/favorites/{listId}/lineitems {listingId, productId, quantity}: puts the product on the list
 * (once), `{"data":{"addLineItemToFavoriteList":list}}`; 404 for an unknown list or product.
 * DELETE /api/favorites/{listId}/lineitems/{itemId}: takes the item off the list; 404 when unknown.
 * GET api/purchased-products?orderScope=ALL|LAST: the products of the past orders (the seed's "orders" and
 * the ones placed in this run), each once, newest order first; LAST only the newest order's.
 * `{"data":{"purchasedProducts":{"products":[...],"categories":[...]}}}`.
 */
fun ShopBackend.favoritesEndpoints() {
    @Suppress("UNCHECKED_CAST")
    (state.seed["favoriteLists"] as? List<Map<String, Any?>>).orEmpty().forEach { seeded ->
        state.table("favoriteLists") += seeded.toMutableMap().apply {
            this["items"] = (seeded["items"] as? List<Map<String, Any?>>).orEmpty().map { it.toMutableMap() }.toMutableList()
        }
    }
    get("/api/favorites") { call ->
        val lists = call.state.table("favoriteLists").map { favoriteList(call.state, it) }
        ShopBackend.ok(mapOf("data" to mapOf("favoriteLists" to mapOf("favorites" to lists))))
    }
    post("/api/favorites") { call ->
        val name = listName(call, null)
        val list = mutableMapOf<String, Any?>("id" to call.state.newId("fl"), "name" to name, "items" to mutableListOf<MutableMap<String, Any?>>())
        call.state.table("favoriteLists") += list
        ShopBackend.ok(mapOf("data" to mapOf("createFavoriteList" to favoriteList(call.state, list))))
    }
    put("/api/favorites/{listId}") { call ->
        val list = favoriteListOf(call)
        list["name"] = listName(call, list)
        ShopBackend.ok(mapOf("data" to emptyMap<String, Any?>()))
    }
    delete("/api/favorites/{listId}") { call ->
        call.state.table("favoriteLists").remove(favoriteListOf(call))
        ShopBackend.ok(mapOf("data" to emptyMap<String, Any?>()))
    }
    post("/api/favorites/{listId}/lineitems") { call ->
        val list = favoriteListOf(call)
        val productId = (call.body as? Map<*, *>)?.get("productId") as? String
        if (productId == null || call.state.product(productId) == null) {
            throw ShopBackend.BackendError(404, "NOT_FOUND", "no product $productId")
        }
        val items = items(list)
        if (items.none { it["productId"] == productId }) {
            items += mutableMapOf("itemId" to call.state.newId("fi"), "productId" to productId)
        }
        ShopBackend.ok(mapOf("data" to mapOf("addLineItemToFavoriteList" to favoriteList(call.state, list))))
    }
    delete("/api/favorites/{listId}/lineitems/{itemId}") { call ->
        val itemId = call.path("itemId")
        if (!items(favoriteListOf(call)).removeIf { it["itemId"] == itemId }) {
            throw ShopBackend.BackendError(404, "NOT_FOUND", "no item $itemId")
        }
        ShopBackend.ok(mapOf("data" to emptyMap<String, Any?>()))
    }
    get("/api/purchased-products") { call ->
        @Suppress("UNCHECKED_CAST")
        val orders = ((call.state.seed["orders"] as? List<Map<String, Any?>>).orEmpty() + call.state.table("orders"))
            .sortedByDescending { it["orderDate"].toString() }
        val scoped = if (call.query("orderScope") == "LAST") orders.take(1) else orders
        val productIds = scoped.flatMap { order ->
            (order["lineItems"] as? List<*>).orEmpty().mapNotNull { (it as? Map<*, *>)?.get("productId") as? String }
        }.distinct()
        val products = productIds.mapNotNull { call.state.product(it) }
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "purchasedProducts" to mapOf(
                        "products" to products.map { product(call.state, it, "pp-${it["id"]}") },
                        "categories" to categories(call.state, products),
                    )
                )
            )
        )
    }
}

private fun favoriteListOf(call: ShopBackend.Call): MutableMap<String, Any?> {
    val listId = call.path("listId")
    return call.state.table("favoriteLists").firstOrNull { it["id"] == listId }
        ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no favourites list $listId")
}

/** The body's name, trimmed; refused when blank or when another list already has it. */
private fun listName(call: ShopBackend.Call, renamed: Map<String, Any?>?): String {
    val name = ((call.body as? Map<*, *>)?.get("name") as? String)?.trim().orEmpty()
    if (name.isEmpty()) throw ShopBackend.BackendError(400, "BAD_REQUEST", "the list's name is blank")
    if (call.state.table("favoriteLists").any { it !== renamed && (it["name"] as String).equals(name, ignoreCase = true) }) {
        throw ShopBackend.BackendError(409, "CONFLICT", "a list named $name exists")
    }
    return name
}

@Suppress("UNCHECKED_CAST")
private fun items(list: Map<String, Any?>) = list["items"] as MutableList<MutableMap<String, Any?>>

private fun favoriteList(state: BackendState, list: Map<String, Any?>): Map<String, Any?> {
    val entries = items(list).mapNotNull { item -> state.product(item["productId"] as String)?.let { item to it } }
    return mapOf(
        "id" to list["id"],
        "name" to list["name"],
        "categories" to categories(state, entries.map { it.second }),
        "items" to entries.map { (item, product) -> product(state, product, item["itemId"] as String) },
    )
}

/** The top-level category of a product: its category's topmost parent. */
private fun topLevelCategory(state: BackendState, categoryId: String?): String? {
    var category = state.categories.firstOrNull { it["id"] == categoryId } ?: return categoryId
    while (category["parentId"] != null) {
        category = state.categories.firstOrNull { it["id"] == category["parentId"] } ?: break
    }
    return category["id"] as String?
}

private fun categories(state: BackendState, products: List<Map<String, Any?>>): List<Map<String, Any?>> =
    products.groupBy { topLevelCategory(state, it["categoryId"] as String?) }.map { (id, inCategory) ->
        mapOf(
            "id" to id,
            "name" to (state.categories.firstOrNull { it["id"] == id }?.get("name") ?: id),
            "productCount" to inCategory.size,
        )
    }

private fun product(state: BackendState, product: Map<String, Any?>, itemId: String): Map<String, Any?> = mapOf(
    "productId" to product["id"],
    "title" to product["name"],
    "depositLabel" to null,
    "imageURL" to product["imageUrl"],
    "attributes" to mapOf("isBulkyGood" to (product["bulkyGood"] == true), "isBiocide" to (product["hazardsAndWarnings"] != null)),
    "orderLimit" to 99,
    "detailsViewRequired" to false,
    "articleId" to product["articleId"],
    "listing" to mapOf(
        "listingId" to "l-${product["id"]}",
        "listingVersion" to 1,
        "currentRetailPrice" to product["price"],
        "totalRefundPrice" to null,
        "grammage" to product["grammage"],
    ),
    "itemId" to itemId,
    "topLevelCategoryId" to topLevelCategory(state, product["categoryId"] as String?),
)
