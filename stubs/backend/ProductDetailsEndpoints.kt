/*
 * Stand-in for the shop backend: one product's details (product.ProductApi) and its
 * recommendations (lookup.LookupApi).
 */
package backend

/**
 * GET /api/products/{productId} answers the seeded product with that id (RemoteProductQueryResponse):
 * its title, images (the seed's "imageUrl" and "additionalImageUrls"), article and listing with the
 * current price and grammage; the bulky-goods attribute (the seed's "bulkyGood"); hazards and age
 * notices where the seed carries them (its "hazardsAndWarnings"). An unknown id is answered with no
 * product and a gateway error, as the gateway does.
 *
 * GET /api/recommendations/{listingId} answers the other products of that listing's product's
 * category (RemoteRecommendationsResponse); an unknown listing is answered with a gateway error.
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
                        detailsProductOf(product) + mapOf(
                            "additionalImageURLs" to product["additionalImageUrls"],
                            "qsCertificationMark" to false,
                            "hazardsAndWarnings" to product["hazardsAndWarnings"],
                        )
                    ),
                    "groups" to null,
                )
            )
        )
    }
    get("/api/recommendations/{listingId}") { call ->
        val listingId = call.path("listingId")
        val product = call.state.products.firstOrNull { "l-${it["id"]}" == listingId }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no listing $listingId")
        val others = call.state.products.filter { it["categoryId"] == product["categoryId"] && it["id"] != product["id"] }
        ShopBackend.ok(
            mapOf("data" to mapOf("productRecommendations" to mapOf("recommendations" to others.map(::detailsProductOf))))
        )
    }
}

private fun detailsProductOf(product: Map<String, Any?>): Map<String, Any?> = mapOf(
    "productId" to product["id"],
    "title" to product["name"],
    "depositLabel" to null,
    "imageURL" to product["imageUrl"],
    "attributes" to mapOf("isBulkyGood" to (product["bulkyGood"] == true), "isBiocide" to (product["hazardsAndWarnings"] != null)),
    "orderLimit" to 99,
    "categories" to listOf(product["categoryId"]),
    "detailsViewRequired" to false,
    "articleId" to product["articleId"],
    "listing" to mapOf(
        "listingId" to "l-${product["id"]}",
        "listingVersion" to 1,
        "currentRetailPrice" to product["price"],
        "totalRefundPrice" to null,
        "grammage" to product["grammage"],
    ),
)
