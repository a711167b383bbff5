/*
 * Stand-in for the shop backend: one product's details (product.ProductApi).
 */
package backend

/**
 * GET /api/products/{productId} answers the seeded product with that id (RemoteProductQueryResponse):
 * its title, image, article and listing with the current price; hazards and age notices where the
 * seed carries them (its "hazardsAndWarnings"). An unknown id is answered with no product and a
 * gateway error, as the gateway does.
 */
fun ShopBackend.productDetailsEndpoints() {
    get("/api/products/{productId}") { call ->
        val productId = call.path("productId")
        val product = call.state.products.firstOrNull { it["id"] == productId }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no product $productId")
        ShopBackend.ok(
            mapOf(
                "data" to mapOf(
                    "product" to listOf(
                        mapOf(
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
                            "qsCertificationMark" to false,
                            "hazardsAndWarnings" to product["hazardsAndWarnings"],
                        )
                    ),
                    "groups" to null,
                )
            )
        )
    }
}
